// Stand-in for the qipabt channel SDK (com.supersdk), not the real SDK: listener for the logout result.
package com.supersdk.common.listen;

public interface LogoutListen {
    void defeat(String message);

    void logout_success(String message);

    void logout_defeat(String message);
}
