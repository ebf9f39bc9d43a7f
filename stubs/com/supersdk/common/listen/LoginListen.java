// Stand-in for the qipabt channel SDK (com.supersdk), not the real SDK: listener for the login result.
package com.supersdk.common.listen;

public interface LoginListen {
    void defeat(String message);

    void login_success(String message);

    void login_defeat(String message);
}
