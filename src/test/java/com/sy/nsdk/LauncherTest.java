/*
 * Verifies that lancherOnCreate closes a non-root duplicate only when the channel id is
 * LauncherHelper.CHANNEL_ID, and that lancherOnNewIntent stores the new intent.
 */
package com.sy.nsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sy.nsdk.util.LauncherHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherTest extends NSdkTestCase {

    @Test
    public void launcherChannelLetsOnlyTheTaskRootStart() throws Exception {
        ConfigLoader.getInstance().init(activity);
        NSdk sdk = NSdk.getInstance();
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(again).setIsTaskRoot(false);
        assertTrue(sdk.lancherOnCreate(again)); // channel 7 does not ask
        assertFalse(again.isFinishing());

        // Changing the loaded channel id turns the launcher check on for the same SDK instance:
        // the root activity passes and the duplicate is finished.
        ConfigLoader.getInstance().channelId = LauncherHelper.CHANNEL_ID;
        assertTrue(sdk.lancherOnCreate(activity));
        assertFalse(activity.isFinishing());
        assertFalse(sdk.lancherOnCreate(again));
        assertTrue(again.isFinishing());

        Intent intent = new Intent("from.launcher");
        sdk.lancherOnNewIntent(activity, intent);
        assertEquals(intent, activity.getIntent());
    }
}
