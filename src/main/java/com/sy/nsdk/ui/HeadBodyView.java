/*
 * Shows a transparent horizontal row of two centered blue TextViews, each 200dp tall, filled from
 * a "head#body" string. The constructor builds both views and then adds them, so parseContent can
 * change their text at any time after construction.
 */
package com.sy.nsdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sy.nsdk.util.DensityUtil;

public class HeadBodyView extends LinearLayout  {
    private String headText,bodyText;
    private TextView headView,bodyView;




    public HeadBodyView(Context context) {
        this(context, null);
    }

    public HeadBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        addViews();
    }

    @SuppressLint("NewApi")
    public void initViews() {
        Log.i("NSdk","initViews成功");

        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.TRANSPARENT);

        headView = new TextView(getContext());
        LayoutParams headParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(getContext(), 200));
        headView.setGravity(Gravity.CENTER);
        headView.setText(headText);
        headView.setTextColor(Color.parseColor("#457DE0"));
        headView.setTextSize(20);
        headView.setLayoutParams(headParams);

        setBackgroundColor(Color.TRANSPARENT);
        bodyView = new TextView(getContext());

        LayoutParams bodyParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(getContext(), 200));
        bodyView.setGravity(Gravity.CENTER);
        bodyView.setText(bodyText);
        bodyView.setTextColor(Color.parseColor("#457DE0"));
        bodyView.setTextSize(20);
        bodyView.setLayoutParams(bodyParams);
    }


    /**
     * Trims the content and splits it on #, so "Gold#100" gives head Gold and body 100. Content
     * must be non-null, and it must have text after the first # because index 1 is read. Without a
     * # only a log line is written and both texts stay as they were.
     */
    public void parseContent(String content){
        String splitstr = content.trim();
        if (splitstr.contains("#")){
            Log.i("NSdk","contains判断成功");
           headText = splitstr.split("#")[0];
            Log.i("NSdk","headstr:>"+headText);
           bodyText = splitstr.split("#")[1];
            Log.i("NSdk","bodystr:>"+bodyText);
            headView.setText(headText);
            bodyView.setText(bodyText);

        }else{
            Log.i("NSdk","失败");
        }

    }

    /**
     * Adds the head first, so it sits to the left of the body, then sets this view's own size to
     * wrap width by 200dp height.
     */
    public void addViews() {
        addView(headView);
        addView(bodyView);
        int height = DensityUtil.dip2px(getContext(), 200);

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, height));
    }
}
