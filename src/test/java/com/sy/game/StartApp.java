/*
 * Runs the whole startup under Robolectric against a local back end. The splash is created, and
 * the main looper is advanced so it launches its next activity; that intent then builds
 * GameActivity. The back end is stopped in finally even if a step throws.
 */
package com.sy.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sy.nsdk.NSdkSplashActivity;
import com.sy.nsdk.backend.NSdkBackend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would (mvn test -Dtest=StartApp): the back-end stand-in, then the
 * launcher splash, then the game activity that the splash opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        NSdkBackend backend = new NSdkBackend(18080, GameActivity.APP_KEY);
        backend.start();
        try {
            NSdkSplashActivity splash = Robolectric.buildActivity(NSdkSplashActivity.class).setup().get();
            // Advancing the main looper three seconds runs the splash's pending work, after which
            // its started intent can be read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("splash opened " + next.getComponent().getClassName());
            Robolectric.buildActivity(GameActivity.class, next).setup();
            // About three seconds of real time, idling the main looper every 30 ms so replies from
            // request threads reach the game's callbacks.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            backend.stop();
        }
    }
}
