/*
 * Acts as the single entry point a game calls into. It checks input, keeps the listeners the game
 * passes in, forwards Activity lifecycle events to SdkComponentDispatcher once initialization has
 * succeeded, and hands login, pay, exit, account switch and toolbar calls to a SdkPlatform plugin
 * loaded by PluginManager. Most work is posted to the UI thread as runnables. Results come back
 * through the public on*Callback methods, which update state and call the stored listener. Login
 * success, role submission, update checks, announcements and real-name data are also sent as JSON,
 * signed over pipe-joined fields plus the appKey. The initialized and busy flags are shared state
 * that gate most calls, so init must finish before login, pay or accountSwitch do anything.
 */
package com.sy.nsdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.sy.nsdk.ui.HeadBodyView;
import com.sy.nsdk.ui.TransparentDialog;
import com.sy.nsdk.bean.NSAppInfo;
import com.sy.nsdk.bean.NSLoginResult;
import com.sy.nsdk.bean.NSPayInfo;
import com.sy.nsdk.bean.NSRealNameInfo;
import com.sy.nsdk.bean.NSRoleInfo;
import com.sy.nsdk.bean.NSUpdateInfo;
import com.sy.nsdk.exception.NSdkException;
import com.sy.nsdk.pay.ApplicationProxyListener;
import com.sy.nsdk.pay.ExtComponent;
import com.sy.nsdk.pay.SdkPlatform;
import com.sy.nsdk.stats.Stats;
import com.sy.nsdk.util.AsyncJsonCallback;
import com.sy.nsdk.util.DeviceInfo;
import com.sy.nsdk.util.LauncherHelper;
import com.sy.nsdk.util.Logger;
import com.sy.nsdk.util.SignUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Core class ,used to communicate with SDK ;
 *
 */
public final class NSdk {

	/**
	 * Created on the first getInstance call and never reset, so one object is reused for the rest
	 * of the process.
	 */
	private static NSdk instance = null;
	/**
	 * Set to true only in onInitCallback when the code is 10. Lifecycle forwarding, login, pay,
	 * accountSwitch, getChannel and getAppId all read it.
	 */
	private boolean initialized = false;
	/**
	 * Debounce flag shared by login and accountSwitch. It is set before the runnable is posted and
	 * cleared by onStart, onResume, the login and account-switch callbacks, or the delayed
	 * ResetFlagRunnable.
	 */
	boolean busy = false;

	/**
	 * When set, the next onResume clears it and requests the announcement, so each setting leads
	 * to one request.
	 */
	boolean announcementPending = false;

	/**
	 * Filled from the login result on code 20 and sent as userName by submitGameInfo. It stays
	 * null until a successful login.
	 */
	String userName = null;// 登录成功后的用户名
	private Context context;

	NSUpdateInfo updateInfo;

	/**
	 * Each collaborator comes from its own singleton. The field initializers declared below run
	 * before this body, so their null values do not overwrite these assignments.
	 */
	private NSdk() {
		logger = Logger.getInstance();
		channelConfig = ConfigLoader.getInstance();
		pluginManager = PluginManager.getInstance();
		componentDispatcher = SdkComponentDispatcher.getInstance();
	}

	// 生命周期与插件适配管理器
	private SdkComponentDispatcher componentDispatcher = null;
	// 导入SDK
	SdkPlatform sdkComponent = null;
	/**
	 * Fetched again from the plugin on each submitGameInfo call.
	 */
	private ExtComponent extComponent = null;//扩展组件
	ConfigLoader channelConfig = null;//配置信息
	// 监听器
	private NSdkListener<String> initListener = null;//SDK初始化的监听
	/**
	 * Replaced on each accepted login call. doNsdkLogin reports its code 21 failures to it
	 * directly.
	 */
	NSdkListener<NSLoginResult> loginListener = null;//SDK登陆的监听
	private NSdkListener<String> payListener = null;//SDK支付的监听
	private NSdkListener<String> accountSwitchListener = null;//SDK切换账号的监听
	private NSdkListener<Void> exitListener = null;//退出时候的监听器

	Logger logger = null;

	// 插件管理器
	private PluginManager pluginManager = null;
	// 多渠道Application 代理
	ApplicationProxyListener appProxy = null;

	// ------------------------------------------------------------------------------------------
	// -------------------------------------公共对象
	// NSdk--------------------------------------
	// ------------------------------------------------------------------------------------------
	public static NSdk getInstance() {
		// Creates the instance on the first call and returns that same object afterwards.
		if (null == instance) {
			instance = new NSdk();
		}
		return instance;
	}

	// ------------------------------------------------------------------------------------------
	// ------------------------------------SDK生命周期方法---------------------------------------
	// ------------------------------------------------------------------------------------------
	public void onPause(Activity activity) {
		// Stats is told about the pause even before init succeeds, while the dispatcher is skipped
		// until then.
		logger.debug("=====onPause=====");
		if (this.initialized) {
			this.componentDispatcher.dispatchPause(activity);
		}
		Stats.onPause();
	}

	public void onResume(Activity activity) {
		logger.debug("=====onResume=====");
		// Clears the debounce flag so login or accountSwitch can be triggered again after the
		// Activity comes back.
		busy = false;// 重置flag
		if (this.initialized) {
			this.componentDispatcher.dispatchResume(activity);
		}
		// The flag is cleared before doAnnouncement, so another onResume during the request does
		// not start a second one.
		if (announcementPending) {// 登录成功后显示公告
			announcementPending = false;
			doAnnouncement(activity);
		}

		Stats.onResume();
	}

	/**
	 * -----------------------Activity 生命周期
	 * api---------------------------------------
	 **/

	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		logger.debug("=====onConfigurationChanged=====");
		// This and the other lifecycle forwards are dropped silently until onInitCallback has
		// reported code 10.
		if (this.initialized) {
			this.componentDispatcher.dispatchConfigurationChanged(activity, newConfig);
		}
	}

	public void onDestroy(Activity activity) {
		logger.debug("=====onDestroy=====");
		if (this.initialized) {
			this.componentDispatcher.dispatchDestroy(activity);
		}
	}

	public void onRestart(Activity activity) {
		logger.debug("=====onRestart=====");
		if (this.initialized) {
			this.componentDispatcher.dispatchRestart(activity);
		}
	}

	public void onStart(Activity activity) {
		logger.debug("=====onStart=====");
		// As in onResume, the debounce flag resets when the Activity starts.
		busy = false;
		if (this.initialized) {
			this.componentDispatcher.dispatchStart(activity);
		}
	}

	public void onStop(Activity activity) {
		logger.debug("=====onStop=====");
		if (this.initialized) {
			this.componentDispatcher.dispatchStop(activity);
		}
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		logger.debug("=====onActivityResult=====");
		if (this.initialized) {

			this.componentDispatcher.dispatchActivityResult(activity, requestCode, resultCode, data);
		}
	}

	@Deprecated
	public void onBackPressed(Activity activity) {
		logger.debug("=====onBackPressed=====");

		if (this.initialized) {

			this.componentDispatcher.dispatchBackPressed(activity);
		}
	}

	public void onNewIntent(Activity activity, Intent intent) {
		logger.debug("=====onNewIntent=====");
		if (this.initialized) {

			this.componentDispatcher.dispatchNewIntent(activity, intent);
		}
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		logger.debug("=====onRequestPermissionsResult=====");
		if (this.initialized) {
			this.componentDispatcher.dispatchRequestPermissionsResult(activity, requestCode, permissions, grantResults);
		}
	}

	// ------------------------------------------------------------------------------------------
	// ------------------------------------SDK外部业务方法---------------------------------------
	// ------------------------------------------------------------------------------------------

	/**
	 * NSdk 的初始化方法
	 *
	 * @param activity     初始化上下文，需要是当前的activity
	 * @param appInfo      应用的配置信息, 必填，@see NSAppInfo
	 * @param initListener 回调监听器 NSdkListener接口
	 * @throws NSdkException NSdk 异常
	 */
	public void init(Activity activity, final NSAppInfo appInfo, final NSdkListener<String> initListener)
			throws NSdkException {
		// context is stored before the null checks, so it is overwritten even when the call then
		// throws.
		context = activity;
		logger.debug("接入NSDK初始化接口|init");

		if (activity == null) {
			throw new NSdkException("传入activity 参数为空");
		}
		if (appInfo == null) {
			throw new NSdkException("配置信息为空");
		}
		if (initListener == null) {
			throw new NSdkException("回调侦听器为空");
		}

		// The listener is replaced even when already initialized, so the newest listener gets the
		// immediate reply.
		this.initListener = initListener;

		// A repeated call after success answers code 10 synchronously and skips config loading and
		// plugin creation.
		if (this.initialized) {// 如果已经初始化成功，则直接调用此初始化回调
			this.initListener.callback(10, "初始化成功");
			return;
		}

		// Stored globally before config loading; the signing code later reads appId and appKey
		// from AppConfig.
		AppConfig.appInfo = appInfo;

		try {

			// Config must load first, because channelId is copied on the next line and getChannel
			// and the signers read channelConfig.
			this.channelConfig.init(activity);
			AppConfig.channelId = this.channelConfig.channelId;

			// The plugin is created only once, looked up by the lowercased text of SdkType.sdk; a
			// later init reuses it.
			if (this.sdkComponent == null) {
				String pname = SdkType.sdk.toString().toLowerCase(Locale.getDefault());
				this.sdkComponent = (SdkPlatform) pluginManager.createPlugin(pname);
			}

			// 初始化管理器
			this.componentDispatcher.init();
			// 在主线程启动NSDK

			activity.runOnUiThread(new InitTask(this, activity));

		} catch (Exception e) {
			// A failure while loading config, creating the plugin or initializing the dispatcher
			// ends here with code 11. Success is never reported here: it arrives later through
			// onInitCallback, after InitTask runs on the UI thread.
			this.initialized = false;
			logger.debug("加载配置文件异常：", e);
			this.initListener.callback(11, "初始化失败");
		}

	}

	/**
	 * 登陆
	 *
	 * @param activity      当前的activity
	 * @param loginListener 回调监听器 NSdkListener 接口
	 * @throws NSdkException NSdk 异常
	 */
	public void login(final Activity activity, final NSdkListener<NSLoginResult> loginListener) throws NSdkException {
		logger.debug("接入NSDK登录接口|login");
		// Before initialization the call only logs; it throws no exception and calls no listener.
		if (!this.initialized) {
			logger.debug("接入NSDK登录接口-未初始化。");
		} else {
			if (activity == null) {

				throw new NSdkException("传入activity 参数为空");

			}
			if (loginListener == null) {
				throw new NSdkException("回调侦听器不能为空");
			}
			this.loginListener = loginListener;
			// The runnable is posted only when the plugin exists and no login or account switch is
			// in flight. Otherwise the call is ignored with no callback.
			if (this.sdkComponent != null) { // 如果已经是登陆状态，则不采取响应
				if (!busy) {
					busy = true;
					activity.runOnUiThread(new LoginRunnable(this, activity));
				}
			}
			// Runs whether or not a runnable was posted. new Handler() binds to the calling
			// thread's Looper and throws on a thread without one, so this needs a thread such as
			// the UI thread. ResetFlagRunnable is queued after 1000 ms.
			new Handler().postDelayed(new ResetFlagRunnable(this), 1000);
		}
	}

	/**
	 * 注销
	 */
	@Deprecated
	public void logout(Activity activity) {
		logger.debug("准备退出|logout");
		// Unlike login there is no initialization check; the plugin is called directly if one was
		// created.
		if (this.sdkComponent != null) {
			this.sdkComponent.logout(activity);
		}
	}

	/**
	 * 渠道退出
	 *
	 * @param activity     上下文
	 * @param exitListener 回调监听
	 */
	public void exit(Activity activity, NSdkListener<Void> exitListener) throws NSdkException {
		logger.debug("准备退出|exit");
		// exit does not require initialization. Both arguments are checked before the listener is
		// stored.
		if (activity == null) {
			throw new NSdkException("当前上下文不能为空");
		}
		if (exitListener == null) {
			throw new NSdkException("退出回调侦听器不能为空");
		}

		this.exitListener = exitListener;

		logger.debug("NSDK当前exit的activity:>" + Thread.currentThread().getName());
		// The result arrives through onExitCallBack, which forwards it to the listener stored
		// above.
		activity.runOnUiThread(new ExitRunnable(this, activity));
	}

	/**
	 * 支付
	 *
	 * @param activity     当前上下文
	 * @param payInfo      支付信息，@see NSPayInfo
	 * @param payListener  支付回调监听器
	 * @throws NSdkException NSdk异常
	 */
	public void pay(final Activity activity, NSPayInfo payInfo, NSdkListener<String> payListener) throws NSdkException {
		logger.debug("开始支付|pay");

		// As in login, an uninitialized SDK only logs.
		if (!this.initialized) {
			logger.debug("开始支付-未初始化。");
		} else {

			if (activity == null) {
				throw new NSdkException("传入activity 参数为空");
			}
			if (payInfo == null) {
				throw new NSdkException("支付信息不能为空");
			}

			/**
			 * 参数校验
			 */
			if (TextUtils.isEmpty(payInfo.gameName)) {
				// Fields are checked in this order, and only the first failure is shown as a
				// toast. The call then returns with no pay callback; for example, an empty
				// productId together with a zero price shows only the productId toast.
				Toast.makeText(activity, "gameName不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(payInfo.productId)) {
				Toast.makeText(activity, "productId不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(payInfo.productName)) {
				Toast.makeText(activity, "productName不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(payInfo.productDesc)) {
				Toast.makeText(activity, "productDesc不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(payInfo.uid)) {
				Toast.makeText(activity, "uid不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(payInfo.roleId)) {
				Toast.makeText(activity, "roleId不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(payInfo.roleName)) {
				Toast.makeText(activity, "roleName不能为空", Toast.LENGTH_SHORT).show();
			} else if (payInfo.price <= 0) {
				// Numeric fields must be positive, except roleLevel, which passes at 0 and fails
				// only when negative.
				Toast.makeText(activity, "price传值不能为0", Toast.LENGTH_SHORT).show();
			} else if (payInfo.ratio <= 0) {
				Toast.makeText(activity, "ratio传值不能为0", Toast.LENGTH_SHORT).show();
			} else if (payInfo.buyNum <= 0) {
				Toast.makeText(activity, "buyNum传值不能为0", Toast.LENGTH_SHORT).show();
			} else if (payInfo.coinNum <= 0) {
				Toast.makeText(activity, "coinNum传值不能为0", Toast.LENGTH_SHORT).show();
			} else if (payInfo.serverId <= 0) {
				Toast.makeText(activity, "serverId传值不能为0", Toast.LENGTH_SHORT).show();
			} else if (payInfo.roleLevel < 0) {
				Toast.makeText(activity, "roleLevel传值不能为0", Toast.LENGTH_SHORT).show();
			} else {
				// The listener is checked only after every field check passes, so a null listener
				// with invalid fields shows a toast instead of throwing.
				if (payListener == null) {
					throw new NSdkException("支付回调侦听为空");
				}
				this.payListener = payListener;

				if (this.sdkComponent != null) {
					// With no plugin a valid request is dropped without a callback. Otherwise
					// PayRunnable runs on the UI thread and the result returns through
					// onPayCallback.
					activity.runOnUiThread(new PayRunnable(this, activity, payInfo));
				}

			}

		}
	}

	/**
	 * 设置账号切换监听
	 *
	 * @param accountSwitchListener 账号切换的监听器
	 */
	public void setAccountSwitchListener(NSdkListener<String> accountSwitchListener) {
		logger.debug("设置NSDK切换账号监听|setAccountSwitchListener");
		// May be null, in which case onAccountSwitchCallBack skips notification. It can be set
		// before init.
		this.accountSwitchListener = accountSwitchListener;
	}

	/**
	 * 切换账号
	 *
	 * @param activity 当前的上下文
	 */
	public void accountSwitch(final Activity activity) {
		logger.debug("接入NSDK切换账号接口|accountSwitch");
		if (!this.initialized) {
			logger.debug("接入NSDK登录接口-未初始化。");
		} else {
			// Shares the busy flag with login, so a login in flight blocks an account switch and
			// the other way round.
			if (this.sdkComponent != null) { // 如果已经是登陆状态，则不采取响应
				if (!busy) {
					busy = true;
					activity.runOnUiThread(new AccountSwitchRunnable(this, activity));
				}
			}
			// Same delayed reset as in login, with the same need for a Looper on the calling
			// thread.
			new Handler().postDelayed(new ResetFlagRunnable(this), 1000);
		}
	}

	/**
	 * 提交游戏角色信息
	 *
	 * @param roleInfo 提交的角色信息，@see NSRoleInfo
	 */
	public void submitGameInfo(final Activity activity, final NSRoleInfo roleInfo) {
		// roleInfo must be non-null, since it is serialized for the log before any check.
		logger.debug("提交游戏信息:" + roleInfo.toJson() + "|submitGameInfo");
		if (TextUtils.isEmpty(roleInfo.uid)) {
			Toast.makeText(activity, "uid传值不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (TextUtils.isEmpty(roleInfo.roleId)) {
			Toast.makeText(activity, "roleId传值不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (TextUtils.isEmpty(roleInfo.zoneId)) {
			Toast.makeText(activity, "zoneId传值不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else {
			logger.debug("Nsdk submitGameInfo callback thread is :" + Thread.currentThread().getName());
			// Created on the calling thread and handed to SubmitGameInfoThread together with the
			// JSON.
			Handler handler = new Handler();
			JSONObject contentJson = new JSONObject();
			try {
				// The sign input is appId|channel|uid|roleId|4|dataType| followed by appKey. For
				// example, appId "1", channel "c@s@a", uid "u", roleId "r", dataType 2 and key "k"
				// give "1|c@s@a|u|r|4|2|k". The JSON below carries the same values, with OStype
				// also 4.
				StringBuilder sb = new StringBuilder(512);
				sb.append(AppConfig.appInfo.appId).append("|");
				sb.append(getChannel()).append("|");
				sb.append(roleInfo.uid).append("|");
				sb.append(roleInfo.roleId).append("|");
				sb.append(4).append("|");
				sb.append(roleInfo.dataType).append("|");
				String sign = SignUtil.sign(sb.append(AppConfig.appInfo.appKey).toString().getBytes());
				contentJson.put("appId", AppConfig.appInfo.appId);
				contentJson.put("channel", getChannel());
				contentJson.put("userId", roleInfo.uid);
				contentJson.put("userName", userName);
				contentJson.put("roleId", roleInfo.roleId);
				contentJson.put("roleName", roleInfo.roleName);
				contentJson.put("roleLever", roleInfo.roleLevel);
				contentJson.put("serverId", roleInfo.zoneId);
				contentJson.put("serverName", roleInfo.zoneName);
				contentJson.put("roleVIP", roleInfo.roleVIP);
				contentJson.put("OStype", 4);
				// The timestamp is not part of the signed string.
				contentJson.put("roletypetime", System.currentTimeMillis());
				contentJson.put("dataType", roleInfo.dataType);
				contentJson.put("sign", sign);
			} catch (JSONException e) {
				// On a JSON error nothing is sent, and the extension component is not notified
				// either.
				Logger.getInstance().error("submitGameInfo-->转换签名Json异常：", e);
				logger.debug("Nsdk submitGameInfo callback :error");
				return;
			}
			SubmitGameInfoThread thread = new SubmitGameInfoThread(this, contentJson, handler);
			// The request runs on its own thread; this method does not wait for it.
			thread.start();

			// After the JSON is built, uid is cut after its first underscore: "12_345" becomes
			// "345" and "a_b_c" becomes "b_c". This changes the caller's NSRoleInfo, and only the
			// extension component sees the shortened value.
			int index = roleInfo.uid.indexOf("_");
			if (index >= 0) {
				roleInfo.uid = roleInfo.uid.substring(index + 1);
			}
			// 通知渠道扩展组件提交角色信息
			extComponent = sdkComponent.getNSExtComponent();
			// A plugin with no extension component skips the channel-side submission.
			if (extComponent != null) {
				extComponent.submitLoginGameRole(activity, roleInfo);
			}
		}
	}

	/**
	 * 显示浮标
	 *
	 * @param activity 显示的Activity
	 */
	public void showToolBar(Activity activity) {
		logger.debug("显示浮标");
		// Toolbar and platform calls need no initialization, only a created plugin.
		if (this.sdkComponent != null) {
			this.sdkComponent.showToolBar(activity);
		}
	}

	public void hideToolBar(Activity activity) {
		logger.debug("隐藏浮标");
		if (this.sdkComponent != null) {
			this.sdkComponent.hideToolBar(activity);
		}
	}

	/**
	 * 调用渠道的 platform 接口
	 *
	 * @param activity 上下文
	 */
	public void platform(Activity activity) {
		if (this.sdkComponent != null) {
			this.sdkComponent.platform(activity);
		}
	}


	/**
	 * 软件更新检测
	 *
	 * @param activity 上下文
	 */
	public void checkUpdate(Activity activity) {

		// The callback is built first with the update URL and executed with the signed JSON at the
		// end.
		AsyncJsonCallback updateCheck = new UpdateCheckCallback(this, activity, AppConfig.getUpdateUrl());

		JSONObject contentJson = new JSONObject();
		try {
			// The sign input is
			// appId|channelId|subChannelId|packageName|versionCode|versionName|imei| followed by
			// appKey. The JSON reads each value again from DeviceInfo, so both reads must return
			// the same result.
			StringBuilder sb = new StringBuilder(512);
			sb.append(AppConfig.appInfo.appId).append("|");
			sb.append(channelConfig.channelId).append("|");
			sb.append(channelConfig.subChannelId).append("|");
			sb.append(activity.getPackageName()).append("|");
			sb.append(DeviceInfo.getVersionCode(activity)).append("|");
			sb.append(DeviceInfo.getVersionName(activity)).append("|");
			sb.append(DeviceInfo.getImei(activity)).append("|");
			String sign = SignUtil.sign(sb.append(AppConfig.appInfo.appKey).toString().getBytes());
			contentJson.put("gameId", AppConfig.appInfo.appId);
			contentJson.put("channelId", channelConfig.channelId);
			contentJson.put("subChannel", channelConfig.subChannelId);
			contentJson.put("packageName", activity.getPackageName());
			contentJson.put("versionCode", DeviceInfo.getVersionCode(activity));
			contentJson.put("versionName", DeviceInfo.getVersionName(activity));
			contentJson.put("imei", DeviceInfo.getImei(activity));
			contentJson.put("sign", sign);
		} catch (JSONException e) {
			Logger.getInstance().error("checkUpdate-->转换签名Json异常：", e);
			return;
		}
		// Reached only when the JSON was built; a JSON error logs and sends nothing.
		updateCheck.execute(contentJson.toString());
	}

	/**
	 * 多渠道application代理初始化 application
	 *
	 * @param application app上下文
	 */
	void newApplication(Application application) {
		// Only the first successful creation is kept. After a failure appProxy stays null, so the
		// next call tries again.
		if (this.appProxy == null) {

			// The class name comes from the application's manifest meta-data. With no entry, no
			// proxy is created.
			String proxyClassName = DeviceInfo.getMetaData(application, "NSdkAppProxySY");

			if (!TextUtils.isEmpty(proxyClassName)) {

				try {
					@SuppressWarnings("unchecked") Class<? extends ApplicationProxyListener> proxy =
							(Class<? extends ApplicationProxyListener>) Class.forName(proxyClassName);

					// newInstance needs an accessible no-argument constructor. A class that is not
					// an ApplicationProxyListener fails here with ClassCastException, which the
					// generic catch logs.
					this.appProxy = proxy.newInstance();

					// The proxy receives the config map held by ConfigLoader.
					this.appProxy.setSdkConfig(ConfigLoader.getInstance().config);

				} catch (ClassNotFoundException ex) {
					logger.warn("The class named " + proxyClassName + " is not found:", ex);
				} catch (InstantiationException ex) {
					logger.warn(proxyClassName + "no such a constructor():", ex);
				} catch (Exception ex) {
					logger.warn("new application instance exception:", ex);
				}
			}
		}

	}

	/**
	 * 获取扩展接口
	 *
	 * @return 扩展组件
	 */
	ExtComponent newNSExtComp() {
		// Requires the plugin to exist, and returns whatever component it currently provides.
		return sdkComponent.getNSExtComponent();
	}

	// ------------------------------------------------------------------------------------------
	// ---------------------------------NSDK外部返回通知方法---------------------------------------
	// ------------------------------------------------------------------------------------------

	/**
	 * 初始化回调
	 *
	 * @param code     返回码
	 * @param response 返回结果
	 * @param state    返回状态
	 */
	public void onInitCallback(int code, String response, SDKState state) {
		logger.debug("[init] state:" + state + ", code:" + code + ", response:" + response);

		// Only code 10 marks the SDK ready. Any other code is forwarded but leaves lifecycle
		// forwarding, login and pay disabled.
		if (code == 10) {// 初始化成功，设置状态为可用
			this.initialized = true;
		}

		// The listener from the last init call receives every init result.
		this.initListener.callback(code, response);

	}

	/**
	 * 登陆回调
	 *
	 * @param code  返回码
	 * @param result 返回结果
	 * @param state 返回状态
	 */
	public void onLoginCallback(int code, NSLoginResult result, SDKState state) {
		// result and state are read for the log, so both must be non-null.
		logger.debug(String.format("[login] state:%s, code:%s, sid:%s, uid:%s," + "uname:%s, msg:%s", state.toString(), code,
				result.sid, result.uid, result.uname, result.msg));

		// Any login reply ends the debounce window, allowing the next login or accountSwitch.
		busy = false;// 收到回调信息，表示上一次请求已经结束
		if (this.loginListener != null) {
			// On code 20 the listener is not called here. doNsdkLogin passes the credentials to
			// LoginRequestThread, and itself calls the listener only with code 21 on errors.
			if (code == 20) {
				/**
				 *  如果登录成功，先存储username,便于之后提交游戏信息使用！
				 */
				userName = result.uname;
				logger.debug("userName:>" + userName);
				doNsdkLogin(code, result, state);
			} else {
				// Every other code, failures included, goes straight to the game's listener.
				this.loginListener.callback(code, result);
			}
		}
	}

	/**
	 * 退出回调
	 *
	 * @param code    返回码
	 * @param message 返回消息
	 */
	public void onExitCallBack(int code, Void message) {
		logger.debug("[exit] code is " + code + " and the message is " + message);
		// If exit was never called the listener is null and the result is dropped.
		if (this.exitListener != null) {
			this.exitListener.callback(code, message);
		}
	}

	/**
	 * 支付回调
	 *
	 * @param code    返回码
	 * @param message 返回消息
	 */
	public void onPayCallback(int code, String message) {
		logger.debug("[pay] code is " + code + " and the message is " + message);
		if (this.payListener != null) {
			this.payListener.callback(code, message);
		}
	}

	/**
	 * 切换账号回调
	 *
	 * @param code    返回码
	 * @param message 返回消息
	 */
	public void onAccountSwitchCallBack(int code, String message) {
		logger.debug("[AccountSwitch] code is " + code + " and the message is " + message);
		// Clears the same flag login uses, so either flow can start again.
		busy = false;// 收到回调信息，表示上一次请求已经结束
		if (this.accountSwitchListener != null) {
			this.accountSwitchListener.callback(code, message);
		}
	}

    /*渠道登陆回调以后到自己的服务器登陆取得返回结果后再回调*/

	private void doNsdkLogin(int code, NSLoginResult result, SDKState state) {
		// A null result is reported as code 21 with a failed NSLoginResult rather than thrown.
		if (result == null) {
			this.logger.error("doNsdkLogin failed:NSLoginResult can not be null ");
			this.loginListener.callback(21, new NSLoginResult(null, null, null, "登陆失败", false));
			return;
		}
		logger.debug("Nsdk logined callback thread is :" + Thread.currentThread().getName());
		// Bound to the thread delivering the login callback, and passed to LoginRequestThread with
		// the JSON.
		Handler handler = new Handler();
		JSONObject contentJson = new JSONObject();
		try {
			// The sign input is uid|sid|appId|channel| followed by appKey. For example, uid "u",
			// sid "s", appId "1", channel "c@s@a" and key "k" give "u|s|1|c@s@a|k".
			StringBuilder sb = new StringBuilder(512);
			sb.append(result.uid).append("|");
			sb.append(result.sid).append("|");
			sb.append(AppConfig.appInfo.appId).append("|");
			sb.append(getChannel()).append("|");
			String sign = SignUtil.sign(sb.append(AppConfig.appInfo.appKey).toString().getBytes());
			contentJson.put("gameId", AppConfig.appInfo.appId);
			contentJson.put("userId", result.uid);
			contentJson.put("channel", getChannel());
			contentJson.put("sid", result.sid);
			contentJson.put("sign", sign);
		} catch (JSONException e) {
			Logger.getInstance().error("doNsdkLogin-->转换签名Json异常：", e);
			logger.debug("Nsdk logined callback :error");
			// JSON failures are reported with the same code 21 as a null result.
			this.loginListener.callback(21, new NSLoginResult(null, null, null, "登陆失败", false));
			return;
		}
		LoginRequestThread thread = new LoginRequestThread(this, contentJson, handler);
		thread.start();
	}

	//获取公告
	private void doAnnouncement(Activity activity) {
		if (activity == null) {
			this.logger.error("doAnnouncement failed:activity can not be null ");
			return;
		}

		logger.debug("Nsdk doAnnouncement callback thread is :" + Thread.currentThread().getName());
		Handler handler = new Handler();
		JSONObject contentJson = new JSONObject();

		try {
			// The sign input is appId|channel| followed by appKey. The ip field is sent but not
			// signed.
			StringBuilder sb = new StringBuilder(512);
			sb.append(AppConfig.appInfo.appId).append("|");
			sb.append(getChannel()).append("|");
			String sign = SignUtil.sign(sb.append(AppConfig.appInfo.appKey).toString().getBytes());
			contentJson.put("gameId", AppConfig.appInfo.appId);
			contentJson.put("channel", getChannel());
			contentJson.put("ip", DeviceInfo.getIpAddress(activity));
			contentJson.put("sign", sign);
		} catch (JSONException e) {
			Logger.getInstance().error("doAnnouncement-->转换签名Json异常：", e);
			logger.debug("Nsdk doAnnouncement :error");
			return;
		}
		AnnouncementThread thread = new AnnouncementThread(this, contentJson, handler, activity);
		thread.start();
		//显示公告
		showAnnouncementDialog(activity, "公告#公告内容");
	}


	//提交实名制信息
	public void doRealName(final Activity activity, NSRealNameInfo realNameInfo) {
		// Public with no initialization check; realNameInfo must be non-null.
		Handler handler = new Handler();
		JSONObject contentJson = new JSONObject();

		try {
			// The sign order is userId|identity|agesection|getAppId()|AppConfig
			// appId|ext|channelId| followed by appKey. The channel here is getChannelId(), not the
			// composite getChannel() string used by the other requests.
			StringBuilder sb = new StringBuilder(512);
			sb.append(realNameInfo.userId).append("|");
			sb.append(realNameInfo.identity).append("|");
			sb.append(realNameInfo.agesection).append("|");
			sb.append(getAppId()).append("|");
			sb.append(AppConfig.appInfo.appId).append("|");
			sb.append(realNameInfo.ext).append("|");
			sb.append(getChannelId()).append("|");
			String sign = SignUtil.sign(sb.append(AppConfig.appInfo.appKey).toString().getBytes());
			contentJson.put("gameId", AppConfig.appInfo.appId);
			contentJson.put("channel", getChannelId());
			contentJson.put("appId", getAppId());
			contentJson.put("userId", realNameInfo.userId);
			contentJson.put("agesection", realNameInfo.agesection);
			contentJson.put("identity", realNameInfo.identity);
			contentJson.put("ext", realNameInfo.ext);
			contentJson.put("sign", sign);

			logger.debug("params:>" + contentJson.toString());
		} catch (JSONException e) {
			Logger.getInstance().error("doRealName-->转换签名Json异常：", e);
			logger.debug("Nsdk doRealName callback :error");
			return;
		}
		RealNameRequestThread thread = new RealNameRequestThread(this, contentJson, handler);
		thread.start();
	}

	//显示公告
	private void showAnnouncementDialog(final Activity activity, String str) {
		HeadBodyView view = new HeadBodyView(activity);
		// parseContent receives the head#body string. A null text falls back to a fixed
		// no-announcement message.
		if (str != null) {
			//公告的形式为 公告#公告内容
			view.parseContent(str);
		} else {
			view.parseContent("暂无公告信息");
		}
		Dialog dialog = new TransparentDialog(activity, view, true);
		dialog.show();
		// Touching outside the dialog then dismisses it; this is set after show.
		dialog.setCanceledOnTouchOutside(true);
	}

	//启动Activity的onCreate处理
	public boolean lancherOnCreate(Activity activity) {
		try {
			// Config is loaded here separately from init. A failure is only printed, and the
			// channel check uses whatever channelId is loaded.
			channelConfig.init(activity);
		} catch (NSdkException e) {
			e.printStackTrace();
		}

		// Defaults to true; only the channel equal to LauncherHelper.CHANNEL_ID lets
		// LauncherHelper decide.
		boolean isShowDefaultSplash = true;

		if (LauncherHelper.CHANNEL_ID.equals(getChannelId())) {
			logger.debug("lancherOnCreate is called");
			isShowDefaultSplash = LauncherHelper.onCreate(activity);
		}

		return isShowDefaultSplash;
	}

	//启动Activity的onNewIntent处理
	public void lancherOnNewIntent(Activity activity, Intent intent) {
		try {
			channelConfig.init(activity);
		} catch (NSdkException e) {
			e.printStackTrace();
		}

		// Only that channel forwards the intent; other channels ignore it.
		if (LauncherHelper.CHANNEL_ID.equals(getChannelId())) {
			logger.debug("lancherOnNewIntent is called");
			LauncherHelper.onNewIntent(activity, intent);
		}
	}

	/**
	 * 获取渠道字符串 格式为 channelId@subChannel@appId
	 *
	 * @return 渠道字符串
	 */
	public String getChannel() {
		// Returns "" without config, otherwise channelId@subChannelId@appId. For example, "A", "B"
		// and "C" give "A@B@C".
		String channel = "";
		if (null != this.channelConfig) {
			channel = this.channelConfig.channelId + "@" +
					this.channelConfig.subChannelId + "@";
			// Once initialized, the extension component's current app id is preferred. Otherwise
			// the "appid" config entry is used, and a missing entry is appended as the text
			// "null".
			if (this.initialized && this.sdkComponent.getNSExtComponent() != null
					&& this.sdkComponent.getNSExtComponent().getCurrentAppId() != null) {
				channel = channel + this.sdkComponent.getNSExtComponent().getCurrentAppId();
			} else {
				/* 默认从assets 里拿取 */
				channel = channel + this.channelConfig.config.get("appid"); //获取渠道的appId
			}

		}
		return channel;
	}

	/**
	 * 获取渠道ID
	 *
	 * @return 渠道ID
	 */
	public String getChannelId() {
		// channelConfig is assigned in the constructor, so "" is returned only if that singleton
		// gave null.
		return null != this.channelConfig ? this.channelConfig.channelId : "";
	}

	/**
	 * 获取子渠道ID
	 *
	 * @return 子渠道ID
	 */
	public String getSubChannelId() {
		return null != this.channelConfig ? this.channelConfig.subChannelId : "";
	}

	/**
	 * 获取appId
	 *
	 * @return 游戏ID
	 */
	public String getAppId() {
		if (channelConfig != null) {
			String currentAppId;
			// Same preference as getChannel, but a missing config key returns null instead of the
			// text "null".
			if (this.initialized && this.sdkComponent.getNSExtComponent() != null
					&& this.sdkComponent.getNSExtComponent().getCurrentAppId() != null) {
				currentAppId = this.sdkComponent.getNSExtComponent().getCurrentAppId();
			} else {
				/**
				 * 默认从assets 里拿取
				 */
				currentAppId = this.channelConfig.config.get("appid");
			}

			return currentAppId;
		} else {
			return "";
		}
	}

	/**
	 * 获取ext变量
	 *
	 * @param activity 上下文
	 * @return ext变量
	 */
	public String getExt(Activity activity) {
		// Joins channelId|imei|uniqueId|model|manufacturer with no trailing separator.
		// AppConfig.channelId is set by init, so before that it holds whatever AppConfig starts
		// with.
		StringBuilder sb = new StringBuilder();
		sb.append(AppConfig.channelId).append("|");
		sb.append(DeviceInfo.getImei(activity)).append("|");  //设备唯一标识
		sb.append(DeviceInfo.getUniqueId(activity)).append("|"); //唯一标识编号
		sb.append(DeviceInfo.getModel()).append("|");        //硬件设备型号
		sb.append(DeviceInfo.getManufacturer());                      //生产商
		return sb.toString();
	}

	/**
	 * 获取sdk版本号
	 *
	 * @return sdk版本号
	 */
	public String getSdkVersion() {
		// Reads the value from AppConfig; it needs no initialization.
		return AppConfig.sdkVersion;
	}

}
