package com.sy.nsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInstaller;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends NSdkTestCase {

    private static final byte[] APK = "PK\u0003\u0004 new game build".getBytes(StandardCharsets.UTF_8);

    private PackageInstaller installer() {
        return activity.getPackageManager().getPackageInstaller();
    }

    private AlertDialog checkUpdateDialog() throws Exception {
        init().checkUpdate(activity);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        backend.putUpdate(activity.getPackageName(), 2, "1.0.5", "修复登录问题", APK, null);
        AlertDialog dialog = checkUpdateDialog();
        assertTrue(shadowOf(dialog).getTitle().toString().contains("1.0.5"));
        assertTrue(shadowOf(dialog).getMessage().toString().contains("修复登录问题"));
        assertTrue(!shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !installer().getAllSessions().isEmpty());
        File apk = new File(activity.getFilesDir(), "10001_7_" + activity.getPackageName() + "-2.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertEquals(1, installer().getAllSessions().size());
    }

    @Test
    public void wrongMd5LeavesNoInstallerSession() throws Exception {
        backend.putUpdate(activity.getPackageName(), 2, "1.0.5", "修复", APK, "0123456789abcdef0123456789abcdef");
        checkUpdateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(installer().getAllSessions().isEmpty());
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        backend.putUpdate(activity.getPackageName(), 1, "1.0.4", "同版本", APK, null);
        init().checkUpdate(activity);
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
