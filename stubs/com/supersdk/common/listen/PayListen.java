// Stand-in for the qipabt channel SDK (com.supersdk), not the real SDK: listener for the payment result.
package com.supersdk.common.listen;

public interface PayListen {
    void defeat(String message);

    void pay_success(String message);

    void pay_defeat(String message);
}
