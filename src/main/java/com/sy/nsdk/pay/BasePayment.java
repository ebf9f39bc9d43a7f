/*
 * Base class for channel platforms. pay builds a sign request from the NSPayInfo and device
 * details and hands it as JSON to a PayOrderTask aimed at the sign URL. That task's reply either
 * calls the subclass's startPay or, through getH5Url, sends a signed H5 order request; the
 * H5OrderTask reply to that request opens the H5 web view. exit shows a confirm dialog whose
 * buttons report back through NSdk, and accountSwitch repeats login. Subclasses must supply
 * startPay and may add request fields by overriding updateReqBean.
 */
package com.sy.nsdk.pay;

import android.app.Activity;
import android.app.AlertDialog;

import com.sy.nsdk.AppConfig;
import com.sy.nsdk.NSdk;
import com.sy.nsdk.SDKState;
import com.sy.nsdk.bean.NSPayInfo;
import com.sy.nsdk.bean.NSignReqBean;
import com.sy.nsdk.util.AsyncJsonCallback;
import com.sy.nsdk.util.DeviceInfo;
import com.sy.nsdk.util.Logger;
import com.sy.nsdk.util.SignUtil;

import org.json.JSONObject;

/**
 * 平台抽象类
 */
public abstract class BasePayment implements SdkPlatform {

    /**
     * Shared NSdk singleton; the exit listeners and order tasks report every result through its
     * callbacks.
     */
    public NSdk nsdk = null;
    public Logger log = null;
    /**
     * Null unless a subclass assigns it; getNSExtComponent returns it as is.
     */
    protected ExtComponent extComponent = null;
    public SDKState state = SDKState.Default;

    /**
     * Set by H5OrderTask from the msg of a successful H5 order reply, then passed to the web view
     * as its url extra.
     */
    protected String h5Url;


    /**
     * Fetches the NSdk and Logger singletons once, so subclasses and the dialog listeners can
     * reach them through this instance.
     */
    public BasePayment() {
        nsdk = NSdk.getInstance();// 获取NSdk单例
        log = Logger.getInstance();
    }

    @Override
    public void showToolBar(Activity activity) {
    }

    @Override
    public void hideToolBar(Activity activity) {
    }

    @Override
    public void pay(Activity activity, NSPayInfo payinfo) {
        // 1.向游戏服务器发出创建订单请求
        AsyncJsonCallback task = new PayOrderTask(this, activity, AppConfig.getSignUrl(), payinfo);

        NSignReqBean.Builder signBeanBuilder = new NSignReqBean.Builder();

        signBeanBuilder.userId = payinfo.uid;
        signBeanBuilder.serverId = payinfo.serverId;
        signBeanBuilder.roleId = payinfo.roleId;
        signBeanBuilder.money = -1;
        signBeanBuilder.itemSubject = payinfo.productId;// 产品ID
        signBeanBuilder.itemBody = payinfo.productDesc;// 产品描述
        signBeanBuilder.privateField = payinfo.privateField;// 发货扩展字段
        signBeanBuilder.giftId = payinfo.giftId;// 礼包ID
        signBeanBuilder.extend = ""; // 批价请求扩展字段
        signBeanBuilder.ip = DeviceInfo.getIpAddress(activity);
        signBeanBuilder.imei = DeviceInfo.getImei(activity);
        signBeanBuilder.mac = DeviceInfo.getMac(activity);
        signBeanBuilder.model = DeviceInfo.getModel();
        signBeanBuilder.osVersion = DeviceInfo.getOsVersion();

        // Runs after the common fields are filled, so a subclass override can add or overwrite any
        // of them before the JSON is built.
        updateReqBean(payinfo, signBeanBuilder);

        String str = signBeanBuilder.build().toJson();

        log.info("签名提交：" + str);

        task.execute(str);// 异步提交签名发送请求
    }

    /**
     * No-op hook for channel-specific request fields.
     */
    protected void updateReqBean(NSPayInfo payinfo, NSignReqBean.Builder signBeanBuilder) {
    }

    @Override
    public void platform(Activity activity) {
    }

    /**
     * Account switching is handled as a fresh login unless a subclass overrides this.
     */
    @Override
    public void accountSwitch(Activity activity) {
        login(activity);
    }

    /**
     * Either button dismisses the dialog and reports to NSdk.onExitCallBack, with 50 for exit and
     * 51 for cancel.
     */
    @Override
    public void exit(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确定要退出游戏？");
        builder.setTitle("提示");
        builder.setPositiveButton("退出", new ExitConfirmListener(this));
        builder.setNegativeButton("取消", new ExitCancelListener(this));
        builder.create().show();
    }

    @Override
    public ExtComponent getNSExtComponent() {
        return extComponent;
    }


    // 调用渠道生成订单函数
    protected abstract void startPay(Activity activity, NSPayInfo payinfo, String cpOrderId, String paysign);


    /**
     * The sign string joins appId, cpOrderId, uid, price and goodsName as key=value pairs with &,
     * then appends || and the appKey. For example it reads
     * appId=A&cpOrderId=C&uid=U&price=P&goodsName=G||K, and it is signed over its UTF-8 bytes. The
     * appKey itself is not put into the params; it only affects the sign.
     */
    protected void getH5Url(Activity activity, NSPayInfo payinfo, String cpOrderId, String h5url) {
        AsyncJsonCallback h5task = new H5OrderTask(this, activity, h5url);
        JSONObject h5Params = new JSONObject();
        StringBuilder signSb = new StringBuilder();
        String appId = AppConfig.appInfo.appId;
        String appKey = AppConfig.appInfo.appKey;

        signSb.append("appId=").append(appId).append("&");
        signSb.append("cpOrderId=").append(cpOrderId).append("&");
        signSb.append("uid=").append(payinfo.uid).append("&");
        signSb.append("price=").append(payinfo.price).append("&");
        signSb.append("goodsName=").append(payinfo.productName).append("||");
        signSb.append(appKey);

        try {
            h5Params.put("appId", appId);
            h5Params.put("uid", payinfo.uid);
            h5Params.put("version", AppConfig.sdkVersion);
            h5Params.put("mac", DeviceInfo.getMac(activity));
            h5Params.put("type", 4);
            h5Params.put("price", payinfo.price);
            h5Params.put("ip", DeviceInfo.getIpAddress(activity));
            h5Params.put("goodsName", payinfo.productName);
            h5Params.put("imei", DeviceInfo.getImei(activity));
            h5Params.put("cpOrderId", cpOrderId);

            byte[] bytes = signSb.toString().getBytes("UTF-8");
            String sign = SignUtil.sign(bytes);

            h5Params.put("sign", sign);

        } catch (Exception e) {
            log.error("H5页面请求-数据组装异常", e);
        }

        // Sent whether or not the block above completed; after an exception the JSON holds only
        // the fields put before it.
        h5task.execute(h5Params.toString());
    }

}
