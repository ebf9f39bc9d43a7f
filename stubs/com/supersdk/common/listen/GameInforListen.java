// Stand-in for the qipabt channel SDK (com.supersdk), not the real SDK: listener for the role report result.
package com.supersdk.common.listen;

public interface GameInforListen {
    void defeat(String message);

    void game_info_success(String message);

    void game_info_defeat(String message);
}
