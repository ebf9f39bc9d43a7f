// Stand-in for the qipabt channel SDK (com.supersdk), not the real SDK: answers at once with fixed
// results and notes the last activity step it was told.
package com.supersdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;

import java.util.UUID;

public class SuperHelper {

    private static final SuperHelper INSTANCE = new SuperHelper();

    private Activity activity;
    private LogoutListen logoutListen;
    private boolean paySuccess = false;
    private int userCount = 0;
    private String lastStep;

    private SuperHelper() {
    }

    public static SuperHelper geApi() {
        return INSTANCE;
    }

    public void activity_creat(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        lastStep = "create";
    }

    public void register_logoutListen(LogoutListen listen) {
        this.logoutListen = listen;
    }

    public void login(LoginListen listen) {
        userCount++;
        String userId = "super_" + userCount;
        String token = UUID.randomUUID().toString();
        listen.login_success("{\"super_user_id\":\"" + userId + "\",\"token\":\"" + token + "\"}");
    }

    public void logout(LogoutListen listen) {
        listen.logout_success("logout ok");
    }

    public void setData(GameInfor gameInfor, GameInforListen listen) {
        listen.game_info_success("role data ok");
    }

    public void pay(SupersdkPay pay, PayListen listen) {
        if (paySuccess) {
            listen.pay_success("paid");
        } else {
            listen.pay_defeat("not paid");
        }
    }

    /** Test hook: whether the next pay calls succeed (false, unpaid, by default). */
    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public void EndGame(final LogoutGameListen listen) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确定要退出游戏？");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listen.confirm();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listen.cancel();
            }
        });
        builder.create().show();
    }

    public void activity_Result(int requestCode, int resultCode, Intent data) {
        lastStep = "result";
    }

    public void activity_configurationChanged(Configuration newConfig) {
        lastStep = "configurationChanged";
    }

    public void activity_destroy() {
        lastStep = "destroy";
    }

    public void activity_newIntent(Intent intent) {
        lastStep = "newIntent";
    }

    public void activity_pause() {
        lastStep = "pause";
    }

    public void activity_RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        lastStep = "requestPermissionsResult";
    }

    public void activity_restart() {
        lastStep = "restart";
    }

    public void activity_resume() {
        lastStep = "resume";
    }

    public void activity_start() {
        lastStep = "start";
    }

    public void activity_stop() {
        lastStep = "stop";
    }

    /** Test hook: the last activity step this helper was told. */
    public String getLastStep() {
        return lastStep;
    }
}
