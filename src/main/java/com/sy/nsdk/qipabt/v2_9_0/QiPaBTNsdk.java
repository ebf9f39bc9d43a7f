/*
 * Bridges the game's NSDK payment layer to SuperHelper. init fetches the helper, registers a
 * logout listener and reports success. Login, account switch, payment, exit, role reporting and
 * most activity lifecycle hooks all go through the helper field that init sets, so init has to run
 * first. Results return to the inherited nsdk object as numeric codes: 10 for init, 20/21 for
 * login, 30/31 for pay, 50/51 for exit and 60/61 for account switch. The first number of each pair
 * is success and the second is failure or cancel.
 */
package com.sy.nsdk.qipabt.v2_9_0;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;
import com.supersdk.presenter.SuperHelper;
import com.sy.nsdk.SDKState;
import com.sy.nsdk.bean.NSLoginResult;
import com.sy.nsdk.bean.NSPayInfo;
import com.sy.nsdk.bean.NSRoleInfo;
import com.sy.nsdk.pay.ActivityLifecycleListener;
import com.sy.nsdk.pay.BasePayment;
import com.sy.nsdk.pay.ExtComponent;
import com.sy.nsdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class QiPaBTNsdk extends BasePayment implements ActivityLifecycleListener{

    /**
     * Assigned only in init; stays null until then, so any earlier call that dereferences it
     * throws NullPointerException.
     */
    SuperHelper helper;
    @Override
    public void init(final Activity activity, Map<String, String> sdkConfig) {
        helper = SuperHelper.geApi();
        helper.activity_creat(activity, null);
        // This listener is registered once for the whole session. logout_success maps to 60, and
        // both defeat and logout_defeat map to 61. All three report through the account-switch
        // callback, not a logout one.
        helper.register_logoutListen(new LogoutListen() {
            @Override
            public void defeat(String message) {
                log.print("失败msg:>" + message);
                log.print("注销失败defeat");
                nsdk.onAccountSwitchCallBack(61, "注销失败");
            }
            @Override
            public void logout_success(String message) {
                log.print("成功msg:>" + message);
                log.print("注销成功logout_success");
                nsdk.onAccountSwitchCallBack(60, "注销成功");
            }
            @Override
            public void logout_defeat(String message) {
                log.print("注销失败msg:>" + message);
                log.print("注销失败logout_defeat");
                nsdk.onAccountSwitchCallBack(61, "注销失败");
            }
        });
        // Success is reported straight away after registration, without waiting for any result
        // from the helper.
        nsdk.onInitCallback(10, "初始化成功", SDKState.Inited);
    }

    @Override
    public void login(Activity activity) {
        // Three outcomes reach nsdk. Both failure methods report 21 with an empty, unsuccessful
        // result and the Default state. Only a parsed success reports 20 with the Logined state.
        helper.login(new LoginListen() {
            @Override
            public void defeat(String message) {
                Logger.getInstance().print("登录失败:" + message);
                nsdk.onLoginCallback(21, new NSLoginResult("", "", "", "登录失败", false), SDKState.Default);
            }
            @Override
            public void login_success(String message) {
                // message 是一个 JSON 串
                try {
                    // getString throws JSONException if super_user_id or token is absent, and the
                    // catch then reports 21 like the other failure paths. For example,
                    // {"super_user_id":"u1","token":"t9"} yields a result built from u1, u1 and
                    // t9.
                    JSONObject jsonObject = new JSONObject(message);
                    String superUserId = jsonObject.getString("super_user_id");
                    String token = jsonObject.getString("token");

                    Logger.getInstance().print("登录返回信息:uid：" + superUserId);
                    // The same super_user_id fills both of the first two fields of the login
                    // result.
                    nsdk.onLoginCallback(20, new NSLoginResult(superUserId, superUserId, token, "登录成功", true), SDKState.Logined);
                } catch (JSONException e) {
                    Logger.getInstance().print("登录失败:未取得信息");
                    nsdk.onLoginCallback(21, new NSLoginResult("", "", "", "登录失败", false), SDKState.Default);
                    e.printStackTrace();
                }
            }
            @Override
            public void login_defeat(String message) {
                Logger.getInstance().print("登录失败:" + message);
                nsdk.onLoginCallback(21, new NSLoginResult("", "", "", "登录失败", false), SDKState.Default);
            }
        });
    }

    @Override
    public void logout(Activity activity) {

    }

    @Override
    public void accountSwitch(Activity activity) {
        // This uses a separate one-off listener from the one registered in init, with the same
        // codes: 60 on logout_success and 61 on either failure method.
        helper.logout(new LogoutListen() {
            @Override
            public void defeat(String message) {
                log.print("注销失败logout_defeat2");
                nsdk.onAccountSwitchCallBack(61, "注销失败");
            }
            @Override
            public void logout_success(String message) {
                log.print("注销失败logout_logout_success2");
                nsdk.onAccountSwitchCallBack(60, "注销成功");
            }
            @Override
            public void logout_defeat(String message) {
                log.print("注销失败logout_logout_defeat2");
                nsdk.onAccountSwitchCallBack(61, "注销失败");
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // This and the following lifecycle hooks each forward one-to-one to the helper method of
        // the same event; onBackPressed is the only hook that does nothing.
        helper.activity_Result(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        helper.activity_configurationChanged(newConfig);

    }

    @Override
    public void onDestroy(Activity activity) {
        helper.activity_destroy();

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        helper.activity_newIntent(intent);

    }

    @Override
    public void onPause(Activity activity) {
        helper.activity_pause();

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        helper.activity_RequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onRestart(Activity activity) {
        helper.activity_restart();

    }

    @Override
    public void onResume(Activity activity) {
        helper.activity_resume();

    }

    @Override
    public void onStart(Activity activity) {
        helper.activity_start();

    }

    @Override
    public void onStop(Activity activity) {
        helper.activity_stop();
    }

    @Override
    public ExtComponent getNSExtComponent() {
        // A new anonymous component is built on every call, and it captures the helper field.
        return new ExtComponent(){
            @Override
            public void submitLoginGameRole(Activity activity, NSRoleInfo gameRoleInfo) {
                // Zone, role id, name and level come from the role info. Description, power,
                // currency name, VIP and party name are fixed values.
                GameInfor gameInfor = new GameInfor();
                gameInfor.setService_name(gameRoleInfo.zoneName);
                gameInfor.setService_id(gameRoleInfo.zoneId);
                gameInfor.setRole_id(gameRoleInfo.roleId);
                gameInfor.setRole_name(gameRoleInfo.roleName);
                gameInfor.setRole_level(gameRoleInfo.roleLevel);
                gameInfor.setDescribe("");
                gameInfor.setPower_value("1");
                gameInfor.setMoney("元宝");
                // Experience reuses the role level, since no separate experience value is read
                // here.
                gameInfor.setExperience(gameRoleInfo.roleLevel);
                gameInfor.setVip("1");
                gameInfor.setPartyName("暂无");
                // The role time is the current epoch milliseconds as a decimal string.
                gameInfor.setRole_time(System.currentTimeMillis()+"");
                // dataType "1", "2" and "3" set enterserver, createrole and levelup. "4" returns
                // before anything is reported. Any other value, including null, is still reported,
                // but with no role type set.
                if("1".equals(gameRoleInfo.dataType)){
                    gameInfor.setRole_type("enterserver");
                    Logger.getInstance().print("进入游戏");
                } else if("2".equals(gameRoleInfo.dataType)){
                    gameInfor.setRole_type("createrole");
                    Logger.getInstance().print("创建角色");
                } else if("3".equals(gameRoleInfo.dataType)){
                    gameInfor.setRole_type("levelup");
                    Logger.getInstance().print("角色升级");
                } else if("4".equals(gameRoleInfo.dataType)){
                    Logger.getInstance().print("退出游戏");
                    return;
                }
                // The report outcome is only logged and is never passed back to nsdk.
                helper.setData(gameInfor, new GameInforListen() {
                    @Override
                    public void defeat(String message) {
                        Logger.getInstance().print("上报角色失败");
                    }
                    @Override
                    public void game_info_success(String message) {
                        Logger.getInstance().print("上报角色成功");
                    }
                    @Override
                    public void game_info_defeat(String message) {
                        Logger.getInstance().print("上报角色失败");
                    }
                });
            }
        };
    }

    @Override
    protected void startPay(Activity activity, NSPayInfo payInfo, String orderId, String extension) {
        SupersdkPay pay = new SupersdkPay();
        // The count is always 1 and the role level is always "100", whatever the role's real level
        // is.
        pay.setCount(1);
        pay.setGame_order_sn(orderId);
        pay.setGood_id(payInfo.productId);
        pay.setGood_name(payInfo.productName);
        // The price is divided by 100, turned into a string and parsed back to a float. For
        // example, 600 becomes 6.0.
        pay.setMoney(Float.parseFloat(payInfo.price/100+""));
        pay.setPay_time(System.currentTimeMillis() + "");
        pay.setRemark("");
        pay.setRole_id(payInfo.roleId);
        pay.setRole_name(payInfo.roleName);
        pay.setRole_level("100");
        pay.setService_id(payInfo.serverId + "");
        pay.setService_name(payInfo.serverName);
        // Both failure methods report 31, and pay_success reports 30; the message text is logged
        // only on failure.
        helper.pay(pay, new PayListen() {
            @Override
            public void defeat(String message) {
                Logger.getInstance().print("支付失败:" + message);
                nsdk.onPayCallback(31, "支付失败");
            }
            @Override
            public void pay_success(String message) {
                nsdk.onPayCallback(30, "支付成功");
            }
            @Override
            public void pay_defeat(String message) {
                Logger.getInstance().print("支付失败:" + message);
                nsdk.onPayCallback(31, "支付失败");
            }
        });
    }

    @Override
    public void exit(Activity activity) {
        // The helper's exit prompt decides the result: confirm reports 50 and cancel reports 51,
        // both with a null message.
        helper.EndGame(new LogoutGameListen() {
            @Override
            public void confirm() {
                nsdk.onExitCallBack(50, null);
            }
            @Override
            public void cancel() {
                nsdk.onExitCallBack(51, null);
            }
        });

    }
}
