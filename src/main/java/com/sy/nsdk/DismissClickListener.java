package com.sy.nsdk;

import android.content.DialogInterface;

/**
 * Positive-button listener for the announcement dialog. A click only dismisses it.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
    
}
