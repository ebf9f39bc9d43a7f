// Stand-in for the qipabt channel SDK (com.supersdk), not the real SDK: listener for the exit dialog.
package com.supersdk.common.listen;

public interface LogoutGameListen {
    void confirm();

    void cancel();
}
