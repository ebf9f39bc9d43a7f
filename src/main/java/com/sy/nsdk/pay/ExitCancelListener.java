/*
 * Cancel handler for BasePayment's exit dialog: dismisses the dialog when one is given, then
 * reports code 51 with null data through NSdk.onExitCallBack.
 */
package com.sy.nsdk.pay;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
    final BasePayment payment;
    ExitCancelListener(BasePayment payment) {
        this.payment = payment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            payment.log.info("dialog不为空");
            dialogInterface.dismiss();
        }

        payment.nsdk.onExitCallBack(51, null);
    }
}
