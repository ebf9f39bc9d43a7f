/*
 * Moves the splash activity on to the game by calling startGameActivity when its animation ends.
 * Start and repeat events are ignored.
 */
package com.sy.nsdk;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	
	private final NSdkSplashActivity activity;

	SplashAnimationListener(final NSdkSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		activity.startGameActivity();
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}
}
