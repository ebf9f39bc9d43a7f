package com.sy.nsdk;

import android.content.DialogInterface;

/**
 * Positive-button listener for the announcement dialog. A click only dismisses it, and parent is
 * never read.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

    private final AnnouncementDialogRunnable parent;
    
    DismissClickListener(final AnnouncementDialogRunnable parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
    
}
