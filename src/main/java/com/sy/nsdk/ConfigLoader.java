/*
 * Reads the asset synsdk/config/sdkconf.xml once per process. "component" elements go into
 * PluginManager's class map, and every other element with attributes goes into a name-to-value
 * map. init then removes the channel, sub-channel and SDK version entries, writes the debug, log
 * and server settings into AppConfig's static fields, and Base64-decodes selected values last. The
 * singleton and its initialized flag let NSdkApplication and NSdkSplashActivity both call init
 * while the work runs once. InitTask hands the map that remains to the SDK component.
 */
package com.sy.nsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.sy.nsdk.util.AssetReader;
import com.sy.nsdk.util.Base64Util;
import com.sy.nsdk.util.Logger;
import com.sy.nsdk.exception.NSdkException;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 初始化配置信息
 * 初始化所有主要组件(插件)
 */
final class ConfigLoader {

    private static ConfigLoader instance = null;

    boolean initialized = false;
    String channelId = null;
    String subChannelId = null; // 子渠道
    PluginManager pluginManager = null;

    /**
     * After init this holds only the keys not consumed. channelid, subchannelid, sdkversion,
     * nsdkserver and a parsed logmodel are removed, while debug, payserver and landscape stay.
     */
    Map<String, String> config = null; // 配置参数

    private ConfigLoader() {
        this.pluginManager = PluginManager.getInstance();
        this.config = new HashMap<String, String>();
    }

    static ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    // base64解密
    private void decodeConfigValues() {
        // Replaces "appid" and "appkey" with their Base64-decoded text (platform default charset),
        // keeping the raw value if decoding throws. "ext" is decoded and split on "|" into pairs,
        // each cut at its first colon, so "a:1|b:x:y" adds a=1 and b=x:y and overwrites any
        // existing key of the same name; pieces without a colon are dropped. "ext" is removed only
        // when decoding succeeds.
        String val;
        if (this.config.containsKey("appid")) {
            val = this.config.get("appid");
            this.config.remove("appid");
            try {
                this.config.put("appid", new String(Base64Util.decode(val)));
            } catch (Exception e) {
                e.printStackTrace();
                this.config.put("appid", val);
            }
        }
        if (this.config.containsKey("appkey")) {
            val = this.config.get("appkey");
            this.config.remove("appkey");
            try {
                this.config.put("appkey", new String(Base64Util.decode(val)));
            } catch (Exception e) {
                e.printStackTrace();
                this.config.put("appkey", val);
            }
        }
        if (this.config.containsKey("ext")) {
            val = this.config.get("ext");
            if (!TextUtils.isEmpty(val)) {
                String decodedExt = null;
                try {
                    decodedExt = new String(Base64Util.decode(val));
                } catch (Exception e) {
                    Logger.getInstance().info("解析额外字段异常：", e);
                    decodedExt = null;
                }
                if (decodedExt != null) {
                    String[] extFields = decodedExt.split("\\|");
                    if (extFields != null) {
                        for (int i = 0; i < extFields.length; i++) {
                            int j = extFields[i].indexOf(":");
                            if (j != -1) {
                                this.config.put(extFields[i].substring(0, j), extFields[i].substring(j + 1));
                            }
                        }
                        this.config.remove("ext");
                    }
                }
            }
        }
    }

    /**
     * 初始化
     *
     * @param ctx
     * @return void
     * @throws NSdkException
     */
    void init(Context ctx) throws NSdkException {
        // The flag is set only after readConfigXml succeeds. On failure it stays false and an
        // NSdkException wraps the cause, so a later call parses again; entries parsed before the
        // failure stay in the map.
        if (!this.initialized) {
            try {
                this.readConfigXml(ctx);// 读取配置，填充PluginManager
                this.initialized = true;
            } catch (Exception e) {
                this.initialized = false;
                throw new NSdkException("channel config init exception:", e);
            }
            // 游戏渠道
            if (this.config.containsKey("channelid")) {
                this.channelId = this.config.get("channelid");
                this.config.remove("channelid");
            } else {
                this.channelId = "";
            }
            // 游戏子渠道
            if (this.config.containsKey("subchannelid")) {
                this.subChannelId = this.config.get("subchannelid");
                this.config.remove("subchannelid");
            } else {
                this.subChannelId = "";
            }

            //  游戏sdk版本号
            if (this.config.containsKey("sdkversion")) {
                AppConfig.sdkVersion = this.config.get("sdkversion");
                this.config.remove("sdkversion");
            } else {
                AppConfig.sdkVersion = "";
            }
            // debug
            AppConfig.debug = Boolean.parseBoolean(this.config.get("debug"));

            // 设置ip地址
            if (AppConfig.debug) {
                AppConfig.authBaseUrl = "http://192.168.1.207:8080/syNWebAuth"; // 权限认证
                AppConfig.signBaseUrl = "http://192.168.1.207:8080/syNPayCenter";
                AppConfig.loginBaseUrl = "http://192.168.1.207:8080/syNWebAuth"; // 登录接口
                AppConfig.serverBaseUrl = "http://192.168.1.207:8080/syServer"; // 创建订单
                AppConfig.updateBaseUrl = "http://192.168.1.207:8080/syNPayCenter"; // 更新接口
                AppConfig.payCenterBaseUrl = "http://192.168.1.207:8080/syNPayCenter"; // 支付接口
                AppConfig.announceBaseUrl = "http://192.168.1.207:8080/syNWebAuth"; // 公告接口


                AppConfig.realNameBaseUrl = "http://192.168.1.207:8080/syNWebAuth"; // 实名认证接口

            } else {
                AppConfig.authBaseUrl = "http://203.0.113.10:5100"; // 权限认证
                AppConfig.signBaseUrl = "http://203.0.113.10:5500";
                AppConfig.loginBaseUrl = "http://203.0.113.10:5100"; // 登录接口
                AppConfig.serverBaseUrl = "http://203.0.113.10:4000"; // 创建订单
                AppConfig.updateBaseUrl = "http://203.0.113.10:5500"; // 检查游戏是否可以更新
                AppConfig.payCenterBaseUrl = "http://203.0.113.10:5500"; // 支付地址
                AppConfig.announceBaseUrl = "http://203.0.113.10:5100"; // 检查公告是否可以更新
                AppConfig.realNameBaseUrl = "http://203.0.113.10:5100"; // 实名认证接口

                if (this.config.containsKey("payserver")) {
                    AppConfig.signBaseUrl = this.config.get("payserver"); // 签名服务器地址
                }
            }
            // 后台服务器地址，设置时替换所有接口地址
            if (this.config.containsKey("nsdkserver")) {
                String server = this.config.remove("nsdkserver");
                AppConfig.authBaseUrl = AppConfig.signBaseUrl = AppConfig.loginBaseUrl = server;
                AppConfig.serverBaseUrl = AppConfig.updateBaseUrl = AppConfig.payCenterBaseUrl = server;
                AppConfig.announceBaseUrl = AppConfig.realNameBaseUrl = server;
            }

            // 设置日志级别
            if (this.config.containsKey("logmodel")) {
                try {
                    AppConfig.logLevel = Integer.parseInt(this.config.get("logmodel"));
                    this.config.remove("logmodel");
                } catch (Exception e) {
                    Logger.getInstance().info("获取日志级别错误：", e);
                }
            }

            // 解码
            decodeConfigValues();
        }
    }

    /**
     * 读取配置文件
     *
     * @param context
     * @throws Exception
     */
    void readConfigXml(Context context) throws Exception {
        // The whole asset is read into a string first and then walked with a pull parser. Any read
        // or parse error propagates to init, and only start tags have an effect.
        XmlPullParser parser = Xml.newPullParser();
        String configXml = AssetReader.getInstance().readAsset(context, "synsdk/config/sdkconf.xml");
        parser.setInput(new StringReader(configXml));
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            String tagname;
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    tagname = parser.getName();
                    // The root "configer" and tags without attributes are skipped. For
                    // "component", attribute 0 is the plugin type and attribute 1 the class name,
                    // taken by position rather than by attribute name, so component type="pay"
                    // class="a.B" maps "pay" to "a.B". Any other tag becomes a key whose value is
                    // its first attribute, so debug value="true" sets "debug" to "true"; a
                    // repeated tag overwrites the earlier value.
                    if ("configer".equals(tagname) || parser.getAttributeCount() == 0) {
                        break;
                    }
                    if ("component".equals(tagname)) {
                        this.pluginManager.pluginClasses.put(parser.getAttributeValue(0), parser.getAttributeValue(1));
                    } else {
                        this.config.put(tagname, parser.getAttributeValue(0));
                    }
                    break;
                default:
                    break;
            }
            event = parser.next();
        }
    }
}
