/*
 * Dialog that shows a caller-supplied view on a transparent window with no title bar. Back-press
 * and outside-touch cancelling both follow the cancelable flag given at construction.
 */
package com.sy.nsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class TransparentDialog extends Dialog {

    private boolean cancelable = false;
    private View contentView;
    private Activity activity;


    public TransparentDialog(Activity context, View contentView, boolean cancelable) {
        super(context);

        this.contentView = contentView;
        this.activity = context;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is set, so this runs ahead of
        // setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(contentView);
    }
}
