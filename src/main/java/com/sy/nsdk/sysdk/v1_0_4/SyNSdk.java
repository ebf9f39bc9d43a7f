/*
 * Adapts one upstream SySDK singleton to the host framework's payment contract, reporting each
 * step back through the inherited nsdk callbacks with fixed result codes. init builds an AppInfo
 * from the config map, picks debug or release mode, then starts initialisation. Login, pay and
 * role submission depend on the shared state field, which moves from Initing to Inited and then to
 * Login and Logined. Real-name values captured after a successful login are read later when a
 * login role is submitted. Every upstream result, success or failure, is turned into an nsdk
 * callback, except a login result of 300, which only resets state.
 */
package com.sy.nsdk.sysdk.v1_0_4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import com.sy.nsdk.AppConfig;
import com.sy.nsdk.SDKState;
import com.sy.nsdk.bean.NSLoginResult;
import com.sy.nsdk.bean.NSPayInfo;
import com.sy.nsdk.bean.NSRealNameInfo;
import com.sy.nsdk.bean.NSRoleInfo;
import com.sy.nsdk.util.Logger;
import com.sy.nsdk.pay.ActivityLifecycleListener;
import com.sy.nsdk.pay.BasePayment;
import com.sy.nsdk.pay.ExtComponent;
import com.sy.sdk.AppInfo;
import com.sy.sdk.Constants;
import com.sy.sdk.Mode;
import com.sy.sdk.OrderInfo;
import com.sy.sdk.SyCallbackListener;
import com.sy.sdk.SySDK;
import com.sy.sdk.exception.SySDKException;

import java.util.Map;

public class SyNSdk extends BasePayment implements ActivityLifecycleListener {

	/**
	 * Kept for the life of this object; every upstream call below goes through this one instance.
	 */
	SySDK sdk = null;
	private AppInfo appInfo = null;
	
	/**
	 * Set by login when it had to start initialisation itself, so that the init callback goes on
	 * to login.
	 */
	boolean loginAfterInit = false;
	
	/**
	 * Real-name values derived from the upstream account type in the login callback; they stay
	 * null until a login succeeds.
	 */
	String identity = null;
	String ageSection = null;

	public SyNSdk() {
		this.sdk = SySDK.getInstance();
	}

	/**
	 * Callers must have run parseAppInfo first, since appInfo is passed as it stands. A
	 * synchronous exception and a nonzero callback code both return state to Default and report
	 * code 11.
	 */
	private void initSDK(final Activity activity) {
		this.state = SDKState.Initing;
		try {
			log.debug("init 3"+"----------------------------");
			this.sdk.init(activity, this.appInfo,
					new SyCallbackListener<String>() {
						@Override
						public void callback(int code, String result) {
							if (code == 0) {
								SyNSdk.this.state = SDKState.Inited;
								nsdk.onInitCallback(10, "初始化成功", SyNSdk.this.state);
								if (loginAfterInit) {
									login(activity);
								}
							} else {
								state = SDKState.Default;
								nsdk.onInitCallback(11, result, state);
							}
						}
					});
		} catch (Exception e) {
			Logger.getInstance().error("初始化异常：", e);
			state = SDKState.Default;
			nsdk.onInitCallback(11, "初始化异常", state);
		}
	}

	/**
	 * A missing or unparsable map leaves appInfo partly filled, because the exception is only
	 * logged. Only an orientation of "0" means portrait; any other value, or none, means
	 * landscape.
	 */
	private void parseAppInfo(Map<String, String> configs) {
		try {
			this.appInfo = new AppInfo();
			this.appInfo.appId = AppConfig.appInfo.appId;
			this.appInfo.appKey = AppConfig.appInfo.appKey;
			if ("0".equals(configs.get("orientation"))) {
				this.appInfo.isPortait = true;
			} else {
				this.appInfo.isPortait = false;
			}

			// A channel of "a@b" gives ext "a|b". A channel without "@" leaves ext unset, and any
			// parts after the second are dropped.
			String[] channelElems = nsdk.getChannel().split("@");
			if ((channelElems != null) && (channelElems.length > 1)) {
				this.appInfo.ext = (channelElems[0] + "|" + channelElems[1]);
			}
		} catch (Exception e) {
			Logger.getInstance().error("转换成appinfo时出现异常：", e);
		}
	}

	/**
	 * Reports code 60 before any upstream call, then goes straight into a fresh login.
	 */
	public void accountSwitch(Activity activity) {
		nsdk.onAccountSwitchCallBack(60, "注销账号成功");
		login(activity);
	}

	/**
	 * Confirm dialog: "退出" reports code 50 after the upstream user-online exit, and "取消" reports
	 * 51.
	 */
	public void exit(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确定要退出游戏？");
		builder.setTitle("提示");
		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (dialog != null) {
					log.debug("dialog不为空");
					dialog.dismiss();
				}
				try {
					// A failure here is only printed, so code 50 is still reported below.
					SyNSdk.this.sdk.exitUserOnline(activity);
				} catch (SySDKException e) {
					e.printStackTrace();
				}
				nsdk.onExitCallBack(50, null);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (dialog != null) {
					log.debug("dialog不为空");
					dialog.dismiss();
				}
				nsdk.onExitCallBack(51, null);

			}
		});
		builder.create().show();
	}

	/**
	 * A missing "debug" entry parses as false and selects release mode.
	 */
	public void init(final Activity activity, Map<String, String> map) {
		
		parseAppInfo(map);
		if(Boolean.parseBoolean(map.get("debug"))){
			sdk.setSdkMode(Mode.debug);
		}else{
			sdk.setSdkMode(Mode.release);
		}
		initSDK(activity);
	}

	public void login(final Activity activity) {
		// Below Inited, login is deferred: it starts initialisation and lets the init callback
		// call login again.
		if (state.ordinal() < SDKState.Inited.ordinal()) {
			loginAfterInit = true;
			initSDK(activity);
		} else {
			this.state = SDKState.Login;
			try {		
			
				Logger.getInstance().debug("SDK登录接口：");
				sdk.login(activity, new SyCallbackListener<String>() {

					@Override
					public void callback(int code, String result) {
						if (code == 0) {
							SyNSdk.this.state = SDKState.Logined;
							nsdk.onLoginCallback(20, new NSLoginResult("", "", result, "登录成功", true),
									SyNSdk.this.state);					
							log.debug("进入nsdk复制实名制信息步骤");
							
							// Account type "0" sets identity "-1" and leaves ageSection as it was.
							// Types "1" and "2" set identity "1" and take the age stage from the
							// upstream device info. Anything else sets identity "0" and ageSection
							// "-1".
							if("0".equals(Constants.DEVICE_INFO.accoutType)){
								identity = "-1";
								
							}else if("1".equals(Constants.DEVICE_INFO.accoutType)){
								identity = "1";
								ageSection = Constants.DEVICE_INFO.stage;
							}else if("2".equals(Constants.DEVICE_INFO.accoutType)){
								identity = "1";
								ageSection = Constants.DEVICE_INFO.stage;
							}else{
								identity = "0";
								ageSection = "-1";
							}
							
							
							log.debug("realNameInfo agesection:>"+ageSection);
							log.debug("realNameInfo identity:>"+identity);		
							
						} else if (code == 300) {
							// Code 300 drops back to Inited without any login callback, so the
							// host gets neither 20 nor 21.
							SyNSdk.this.state = SDKState.Inited;
							return;
						} else {
							SyNSdk.this.state = SDKState.Inited;
							nsdk.onLoginCallback(21, new NSLoginResult("", "", "", result, false),SyNSdk.this.state);
						}
					}
				});
			} catch (Exception e) {
				Logger.getInstance().error("上游SDK登录异常：", e);
				this.state = SDKState.Inited;
				nsdk.onLoginCallback(21, new NSLoginResult("", "", "", "登录异常", false), this.state);
			}
		}
	}
	
	/**
	 * Ends the upstream online session before the upstream logout. A failure in the first step is
	 * only printed and does not stop the second.
	 */
	@Override
	public void logout(Activity activity) {
		try {
			this.sdk.exitUserOnline(activity);
		} catch (SySDKException e) {
			e.printStackTrace();
		}
		this.sdk.logout();
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent intent) {
	}

	public void onBackPressed(Activity activity) {
	}

	public void onConfigurationChanged(Activity activity,
			Configuration newConfig) {
	}

	/**
	 * A null activity is only logged, so onSdkDestory is not called.
	 */
	public void onDestroy(Activity activity) {
		if (activity == null) {
			log.debug("activity为null");
		} else {
			this.sdk.onSdkDestory(activity);
		}
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onPause(Activity activity) {
	}

	public void onRequestPermissionsResult(Activity activity,
			int requestCode, String[] permissions, int[] grantResults) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(final Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	/**
	 * Stores a new anonymous component in the inherited extComponent field before deferring to the
	 * base method.
	 */
	public ExtComponent getNSExtComponent() {
		this.extComponent = new ExtComponent() {
			public String getCurrentAppId() {
				return AppConfig.appInfo.appId;

			}

			public void submitLoginGameRole(Activity activity, NSRoleInfo roleInfo) {
				super.submitLoginGameRole(activity, roleInfo);
				NSRealNameInfo realNameInfo = new NSRealNameInfo();
				// For example, channel id "7" and role uid "u1" give userId "7_u1".
				realNameInfo.userId = (nsdk.getChannelId() + "_" + roleInfo.uid);
				realNameInfo.identity = SyNSdk.this.identity;
				realNameInfo.agesection = SyNSdk.this.ageSection;
				realNameInfo.ext = "";
				// Only a role whose dataType is "1" triggers the real-name call. The base
				// submission above runs for every role.
				if ("1".equals(roleInfo.dataType))
					nsdk.doRealName(activity, realNameInfo);
			}
		};
		return super.getNSExtComponent();
	}

	protected void startPay(Activity activity, NSPayInfo payInfo,
			String orderID, String paysign)
	{
		// Any state from Inited upward allows payment. A lower state reports init failure code 11
		// instead of a pay callback.
		if (this.state.ordinal() >= SDKState.Inited.ordinal()) {
			OrderInfo orderInfo = new OrderInfo();
			orderInfo.cpOrderId = orderID;
			orderInfo.uid = payInfo.uid;
			orderInfo.gameName = payInfo.gameName;
			orderInfo.goodsName = payInfo.productName;
			orderInfo.price = payInfo.price;
			orderInfo.roleId = payInfo.roleId;
			orderInfo.roleName = payInfo.roleName;
			orderInfo.roleLevel = payInfo.roleLevel;
			orderInfo.productId = payInfo.productId;
			orderInfo.productDesc = payInfo.productDesc;
			orderInfo.serverId = payInfo.serverId;
			orderInfo.serverName = payInfo.serverName;
			orderInfo.ratio = payInfo.ratio;
			orderInfo.buyNum = payInfo.buyNum;
			orderInfo.coinNum = payInfo.coinNum;
			orderInfo.giftId = payInfo.giftId;
			orderInfo.privateField = payInfo.privateField;
			try {
				this.sdk.startPay(activity, orderID, payInfo.uid,
						payInfo.productName, payInfo.price, payInfo.gameName,
						new SyCallbackListener<String>() {
							@Override
							public void callback(int code, String result) {
								// Maps upstream 500 to 30 (success), 501 to 31 (failure), 502 to
								// 32 (cancel) and 503 to 35 (no channel callback). Any other code
								// is reported as failure 31, the same as a thrown exception.
								if (500 == code) {
									nsdk.onPayCallback(30, "支付成功");
								} else if (501 == code) {
									nsdk.onPayCallback(31, "支付失败");
								} else if (502 == code) {
									nsdk.onPayCallback(32, "支付取消");
								} else if (503 == code) {
									nsdk.onPayCallback(35, "渠道没有回调");
								} else {
									nsdk.onPayCallback(31, "支付失败");
								}
							}

						});

			} catch (Exception e) {
				e.printStackTrace();
				nsdk.onPayCallback(31, "支付失败");
			}

			
		} else {
			nsdk.onInitCallback(11, "该SDK还没有被初始化", this.state);
		}
	}
}
