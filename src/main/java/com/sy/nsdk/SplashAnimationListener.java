package com.sy.nsdk;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	
	private final NSdkSplashActivity activity;

	SplashAnimationListener(final NSdkSplashActivity aOuterActivity) {
		activity = aOuterActivity;
	}

	@Override
	public void onAnimationStart(final Animation aOuterAnimation) {
	}

	@Override
	public void onAnimationEnd(final Animation aOuterAnimation) {
		// The game activity starts only when the splash animation ends. Start and repeat events do
		// nothing.
		activity.startGameActivity();
	}

	@Override
	public void onAnimationRepeat(final Animation aOuterAnimation) {
	}
}
