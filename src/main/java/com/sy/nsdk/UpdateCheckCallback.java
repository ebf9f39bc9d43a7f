/*
 * Handles the reply to an update check. SYQG_001 is logged as no forced update. SYQG_000 with a
 * data object is copied into a new NSUpdateInfo, which is stored on the sdk and handed to
 * UpdateManager. A failed request is only logged.
 */
package com.sy.nsdk;

import android.app.Activity;

import com.sy.nsdk.bean.NSUpdateInfo;
import com.sy.nsdk.util.AsyncJsonCallback;
import com.sy.nsdk.util.ApkUtil;
import com.sy.nsdk.util.UpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckCallback extends AsyncJsonCallback {

	private final NSdk sdk;

	private final Activity activity;

	UpdateCheckCallback(final NSdk sdk, final Activity activity, final String url) {
		super(activity, url);
		this.sdk = sdk;
		this.activity = activity;
	}

	@Override
	protected void onFailure(final String errorMsg) {
		sdk.logger.warn("doNsdkCheckUpdate-->onHandleError： " + errorMsg);
	}

	@Override
	protected void onSuccess(final JSONObject json) throws JSONException {
		final String code = json.optString("code");
		if ("SYQG_001".equals(code)) {
			sdk.logger.info("强更检测完毕，无强更！");
		}

		// optString gives a default instead of throwing for absent keys, so missing fields do not
		// abort the update. A data value that is not an object makes optJSONObject return null,
		// and the update is skipped.
		if ("SYQG_000".equals(code) && json.has("data")) {
			final JSONObject data = json.optJSONObject("data");
			if (data != null) {
				sdk.updateInfo = new NSUpdateInfo();
				sdk.updateInfo.verName = data.optString("versionName");
				sdk.updateInfo.pkgName = data.optString("packageName");
				sdk.updateInfo.pkgSize = data.optString("packageSize");
				sdk.updateInfo.updateInfos = data.optString("updateInfo");
				sdk.updateInfo.downloadUrl = data.optString("downloadUrl");
				sdk.updateInfo.setVerCode(data.optString("versionCode"));
				sdk.updateInfo.setPkgMd5(data.optString("packageMd5"));
				sdk.updateInfo.setChannelId(sdk.channelConfig.channelId);
				// The apk name is built from the app id, the channel id and the download URL. Each
				// id is turned into a String by concatenation.
				final String fileName = ApkUtil.getApkName("" + AppConfig.appInfo.appId, "" + sdk.channelConfig.channelId,
						sdk.updateInfo.downloadUrl);
				sdk.updateInfo.setApkName(fileName);
				UpdateManager.getInstance().handleUpdate(activity, sdk.updateInfo);
			}
		}
	}
}
