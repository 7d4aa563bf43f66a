/*
 * Stand-in for the channel SDK (sign-in and billing), which is not here. Init succeeds; there is no
 * SDK exit screen; login signs in the account put in with setAccount; pay is answered unpaid; the
 * lifecycle calls and the role data are logged.
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.util.Log;

public class SFOnlineHelper {
    private static final String TAG = "SFOnlineHelper";
    private static SFOnlineUser account;
    private static SFOnlineLoginListener loginListener;

    /** The account that the next login signs in, as a player would at the SDK's login screen. */
    public static void setAccount(SFOnlineUser user) {
        account = user;
    }

    public static void onCreate(Activity activity, SFOnlineInitListener listener) {
        listener.onResponse("success", "");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void exit(Activity activity, SFOnlineExitListener listener) {
        listener.onNoExiterProvide();
    }

    public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
        loginListener = listener;
    }

    public static void login(Activity activity, String extras) {
        Log.i(TAG, "login " + extras);
        if (account == null) {
            loginListener.onLoginFailed("no account", extras);
        } else {
            loginListener.onLoginSuccess(account, extras);
        }
    }

    public static void logout(Activity activity, SFOnlineLoginListener listener) {
        Log.i(TAG, "logout");
        account = null;
        if (listener != null) {
            listener.onLogout(null);
        }
    }

    public static void pay(Activity activity, int price, String productName, int count, String orderId,
            String callBackUrl, SFOnlinePayResultListener listener) {
        Log.i(TAG, "pay price:" + price + " productName:" + productName + " count:" + count + " orderId:" + orderId
                + " callBackUrl:" + callBackUrl);
        listener.onFailed("unpaid");
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
            String zoneId, String zoneName) {
        Log.i(TAG, "setRoleData " + roleId + " " + roleName + " " + roleLevel + " " + zoneId + " " + zoneName);
    }

    public static void setData(Activity activity, String key, String value) {
        Log.i(TAG, "setData " + key + " " + value);
    }
}
