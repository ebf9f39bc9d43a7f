/*
 * Splash activity that initializes configuration and the component dispatcher, sets the screen
 * orientation from the "landscape" config entry, and fades in a drawable on a white full-screen
 * layout. SplashAnimationListener receives this activity. startGameActivity opens the activity
 * class named by the "GameMainActivity" metadata entry and then finishes the splash.
 */
package com.sy.nsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sy.nsdk.util.DeviceInfo;
import com.sy.nsdk.util.Logger;

/**
 * 显示网游类闪屏，此类不会加载游户游戏的可执行代码
 * 目前仅支持竖屏和横屏模式
 */
public class NSdkSplashActivity extends Activity {

    // 追加动画效果：淡入淡出
    private ImageView appendAnimation(boolean landscape) {
        // The layout params set first are replaced in both branches. Landscape uses drawable
        // "nsdk_splash_img" at full width, and portrait uses "nsdk_splash_img_port" at its own
        // size. getIdentifier returns 0 when the drawable is missing, which leaves no background.
        ImageView animationView = new ImageView(this);
        animationView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animationView.setScaleType(ImageView.ScaleType.CENTER);
        if(landscape){
            animationView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            animationView.setBackgroundResource(getResources().getIdentifier("nsdk_splash_img","drawable",getPackageName()));
        } else {
            animationView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            animationView.setBackgroundResource(getResources().getIdentifier("nsdk_splash_img_port","drawable",getPackageName()));
        }
        // Alpha goes from 0 to 1 over 2000 ms and plays once. The repeat count is 0, so the
        // REVERSE repeat mode never takes effect.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(0);
        animation.setDuration(2000);
        animation.setAnimationListener(new SplashAnimationListener(this));
        animationView.setAnimation(animation);
        return animationView;
    }

    // 内容背景视图
    private LinearLayout contentLayout() {
        LinearLayout rootView = new LinearLayout(this);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootView.setGravity(Gravity.CENTER);
        rootView.setBackgroundColor(0xffffffff);
        return rootView;
    }

    final void startGameActivity() {
        // A missing or empty metadata entry only logs a warning, and a class that fails to load or
        // start is logged. In both cases the splash stays on screen.
        String className = DeviceInfo.getMetaData(this, "GameMainActivity");
        if (TextUtils.isEmpty(className)) {
            Logger.getInstance().warn("无法打开游戏主界面");
        } else {
            try {
                Class<?> mainCls = Class.forName(className);
                Intent intent = new Intent(this,mainCls);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                Logger.getInstance().error("Show the main activity exception:",e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is the default and is kept when the config has no "landscape" value or init
        // throws. Any text other than "true", in any case, selects portrait.
        boolean landscape = true;
        // 设置闪屏方向
        try {
            // 一定要初始化
            ConfigLoader.getInstance().init(this);
            // ConfigLoader must finish init before "landscape" is read, because init fills the
            // map. If anything here throws, the fullscreen flag and orientation request are
            // skipped, but the splash view is still built below.
            SdkComponentDispatcher.getInstance().init();
            // 屏幕切换方向
            String val = ConfigLoader.getInstance().config.get("landscape");
            if(!TextUtils.isEmpty(val)){
                landscape = Boolean.parseBoolean(val);
            }
            // 全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if(landscape){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        } catch (Exception e) {
            Logger.getInstance().error("闪屏初始化异常：",e);
        }
        // 创建一个背景试图
        LinearLayout rootView = contentLayout();
        setContentView(rootView);
        // 在background添加一份陷入的布局
        rootView.addView(appendAnimation(landscape));
    }
}
