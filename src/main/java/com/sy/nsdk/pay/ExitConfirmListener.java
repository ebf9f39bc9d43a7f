/*
 * Confirm handler for BasePayment's exit dialog: dismisses the dialog when one is given, then
 * reports code 50 with null data through NSdk.onExitCallBack.
 */
package com.sy.nsdk.pay;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final BasePayment payment;
    ExitConfirmListener(BasePayment payment) {
        this.payment = payment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            payment.log.info("dialog不为空");
            dialogInterface.dismiss();// 直接退出
        }

        payment.nsdk.onExitCallBack(50, null);
    }
}
