/*
 * Runs the update flow: handleUpdate shows a dialog whose only button starts download. A worker
 * thread then fetches the package into the files directory and checks its MD5. Back on the UI
 * thread, install either streams the file into a PackageInstaller session, or a toast reports the
 * error. updateInfo must carry downloadUrl and apkName before handleUpdate is called; pkgMd5 is
 * optional.
 */
package com.sy.nsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.text.TextUtils;
import android.widget.Toast;

import com.sy.nsdk.bean.NSUpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * 强制更新：提示、下载、MD5校验、交给系统安装器
 */
public final class UpdateManager {

    /**
     * Lazily created singleton; the logger field is shared by all steps.
     */
    private static UpdateManager instance = null;
    private final Logger logger = Logger.getInstance();

    private UpdateManager() {
    }

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void handleUpdate(final Activity activity, final NSUpdateInfo updateInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("发现新版本 " + updateInfo.verName);
        builder.setMessage(updateInfo.updateInfos + "\n安装包大小：" + updateInfo.pkgSize);
        // With no cancel option and no negative button, the dialog can only be left by starting
        // the update.
        builder.setCancelable(false);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                download(activity, updateInfo);
            }
        });
        builder.create().show();
    }

    private void download(final Activity activity, final NSUpdateInfo updateInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Target is the app's files directory plus apkName; fetch overwrites any earlier
                // file with the same name.
                final File apk = new File(activity.getFilesDir(), updateInfo.getApkName());
                String error = null;
                try {
                    fetch(updateInfo.downloadUrl, apk);
                    String md5 = updateInfo.getPkgMd5();
                    // When pkgMd5 is set, the whole file is read into memory and its lowercase hex
                    // MD5 is compared with it, ignoring case.
                    if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(SignUtil.sign(Files.readAllBytes(apk.toPath())))) {
                        error = "安装包校验失败";
                    }
                } catch (IOException e) {
                    // Only IOException is caught here; the error string decides which UI branch
                    // runs below.
                    logger.error("下载更新包失败：", e);
                    error = "下载更新包失败";
                }
                // Copied into an effectively final local so the UI runnable can capture it; null
                // means the download and check succeeded.
                final String message = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            install(activity, apk);
                        } else {
                            logger.warn(message + "：" + updateInfo.downloadUrl);
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }).start();
    }

    private void fetch(String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 becomes an IOException before the output file is opened.
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // Both streams close before disconnect runs in finally.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                AssetReader.copy(in, out);
            }
        } finally {
            conn.disconnect();
        }
    }

    private void install(Activity activity, File apk) {
        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
        try {
            // Full-install session; the file is copied into it under its own name with its exact
            // length.
            int sessionId = installer.createSession(
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = Files.newInputStream(apk.toPath());
                     OutputStream out = session.openWrite(apk.getName(), 0, apk.length())) {
                    AssetReader.copy(in, out);
                    // fsync flushes the written bytes to disk before the session is committed.
                    session.fsync(out);
                }
                // The status broadcast is limited to this package and uses an action built from
                // the package name. The session id serves as the request code, so each session
                // gets its own PendingIntent.
                Intent intent = new Intent(activity.getPackageName() + ".NSDK_INSTALL");
                intent.setPackage(activity.getPackageName());
                PendingIntent pending = PendingIntent.getBroadcast(activity, sessionId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                // commit hands the package to the system installer, which reports status through
                // the PendingIntent; an IOException from any step is logged and shown as a toast.
                session.commit(pending.getIntentSender());
            }
        } catch (IOException e) {
            logger.error("安装更新包失败：", e);
            Toast.makeText(activity, "安装更新包失败", Toast.LENGTH_LONG).show();
        }
    }
}
