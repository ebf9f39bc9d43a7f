/*
 * Holds the process-wide SDK settings and builds each endpoint URL by appending a fixed path to a
 * base address. ConfigLoader.init fills the package-private base fields, debug and logLevel, so
 * the getters return only the path, with no host, until init has set the bases. getSignUrl and
 * getRoleInfoUrl share signBaseUrl, so overriding that base moves both endpoints.
 */
package com.sy.nsdk;

import com.sy.nsdk.bean.NSAppInfo;

/**
 * app配置信息
 */
public final class AppConfig {

	public static NSAppInfo appInfo = null;
	public static String sdkVersion = null;
	public static String channelId = null;

	/**
	 * Defaults to 1 and is replaced by the integer from the "logmodel" config entry when that
	 * value parses.
	 */
	static int logLevel = 1;
	static boolean debug = false; // 默认正式环境为正式服务器

	static String authBaseUrl = ""; // 权限认证
	static String signBaseUrl = ""; // 签名接口
	static String loginBaseUrl = ""; // 登录接口
	static String serverBaseUrl = ""; // 创建订单
	static String baseUrl = "";
	static String updateBaseUrl = ""; // 检查更新
	static String payCenterBaseUrl = ""; // 支付中心地址
	static String announceBaseUrl = ""; // 检查公告
	static String realNameBaseUrl = "";

	public static boolean isDebug(){
		return debug;
	}
	
	public static int getLogLevel(){
		return logLevel;
	}

	/**
	 * 登录地址
	 *
	 * @return String
	 */
	public static String getLoginUrl() {
		return loginBaseUrl + "/login";
	}

	/**
	 * 获取支付服务器地址(签名)
	 *
	 * @return String
	 */
	public static String getSignUrl() {
		return signBaseUrl + "/sign";
	}

	/**
	 * 获取支付地址
	 *
	 * @return String
	 */
	public static String getPayUrl() {
		return serverBaseUrl + "/rest/pay/sign/gateway";
	}

	/**
	 * 更新地址
	 *
	 * @return String
	 */
	public static String getUpdateUrl() {
		return updateBaseUrl + "/checkUpdate/check";
	}
	/**
	 * 检查公告地址
	 *
	 * @return String
	 */
	public static String getAnnounceUrl() {
		return announceBaseUrl + "/announceVerify";
	}

	/***
	 * 上传游戏数据地址
	 * @return
	 */
	public static String getRoleInfoUrl(){
		return signBaseUrl + "/roleinfo";
	}

	/**
	 * 实名认证地址
	 * @return
	 */
	public static String getRealNameUrl(){
		return realNameBaseUrl + "/realname";
	}
}
