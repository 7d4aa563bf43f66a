/*
 * Stand-in for the cocos2d-x engine's bridge between the native game and the platform SDK. init
 * keeps the SDK, which the game's side calls as the native game would; reLogin and loginResult are
 * the calls into the native game, which is not here, so they are logged with all their values.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.Arrays;

public class PlatformHelper {
    private static final String TAG = "PlatformHelper";
    private static IQdSDKAbstract sdk;

    public static void init(IQdSDKAbstract platformSdk) {
        sdk = platformSdk;
    }

    /** The SDK that init kept, as the native game calls it. */
    public static IQdSDKAbstract getSdk() {
        return sdk;
    }

    public static void reLogin() {
        Log.i(TAG, "reLogin");
    }

    public static void loginResult(int status, String arg1, String arg2, String arg3, String[] params) {
        Log.i(TAG, "loginResult " + status + " [" + arg1 + "] [" + arg2 + "] [" + arg3 + "] " + Arrays.toString(params));
    }
}
