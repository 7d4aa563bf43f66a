/*
 * Hosts the cocos2d-x game, loads its native library and wires the SFOnlineHelper SDK into the
 * activity lifecycle. onCreate starts SDK init, whose success callback sets is_init, which
 * LejuyjPlatformSdk checks before typed logins. It then registers the platform adapter, starts and
 * binds the push service, and begins tracking battery level. onPause, onRestart, onResume, onStop
 * and onDestroy each call the superclass first, then the matching SFOnlineHelper method. onDestroy
 * also releases what onCreate registered. After a Back press, key events stay away from the game
 * until the SDK reports that it has no exit UI.
 */
package com.ralsanex.ylxz;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.NotificationHelper;
import org.cocos2dx.lib.PlatformHelper;

public class XiaZhiGuMainActivity extends Cocos2dxActivity {

    static {
        // Loads the game's native library when the class is first loaded, before onCreate runs.
        System.loadLibrary("game");
    }

    /**
     * Set in onCreate and never cleared, so the static accessors return the most recently created
     * activity.
     */
    private static XiaZhiGuMainActivity instance = null;

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static XiaZhiGuMainActivity getInstance() {
        return instance;
    }

    private IntentFilter batteryLevelFilter;
    private BroadcastReceiver batteryLevelReceiver;

    /**
     * Raw EXTRA_LEVEL value from the last battery broadcast, not scaled; -1 before the first
     * broadcast or when the extra is absent.
     */
    public static int batteryLevel = -1;


    /**
     * Kept so onDestroy can unbind; it is set to null after unbinding, so a second unbind is
     * skipped.
     */
    private static ServiceConnection mPushServiceConnection;

    private void startBatteryBroadcastReceiver() {
        batteryLevelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            }
        };

        batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level at once as
        // well as later changes.
        registerReceiver(batteryLevelReceiver, batteryLevelFilter);
    }

    private static String TAG = XiaZhiGuMainActivity.class.getName();

    /**
     * Set only by the SDK init callback on success; after a failed init it stays false, so typed
     * logins in the platform adapter do nothing.
     */
    public static boolean is_init = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        instance = this;

        try {
            // The splash is shown only if the loading layout's splash image has a drawable; any
            // error while inflating just skips the splash.
            ImageView img = getLayoutInflater().inflate(R.layout.loading_layout,null).findViewById(R.id.splash);
            if(img.getDrawable()!=null){
                Log.i(TAG,"添加闪屏");
                setSplashDelay(2000, R.layout.loading_layout);
            }
        } catch (Exception e) {
            Log.i(TAG,"无闪屏");
            e.printStackTrace();
        }

        // SDK init starts before super.onCreate; only a success status sets is_init, and statuses
        // other than success or fail are ignored.
        SFOnlineHelper.onCreate(this,new SFOnlineInitListener() {

            @Override
            public void onResponse(String status, String msg) {
                if (status.equalsIgnoreCase("success")) {
                    Log.i(TAG,"初始化成功");
                    is_init=true;
                } else if (status.equalsIgnoreCase("fail")) {
                    Log.i(TAG,"初始化失败");
                }

            }
        });
        super.onCreate(savedInstanceState);
        PlatformHelper.init(new LejuyjPlatformSdk(this));
        Log.i(TAG, "SFOnlineHelper.onCreate(this)......");

        final Intent pushServiceIntent = new Intent(this,PushService.class);
        // The service receives the package name under the extra key Name.
        pushServiceIntent.putExtra("Name", XiaZhiGuMainActivity.class.getPackage().getName());
        // Started as well as bound, so the service is not tied only to this binding and can keep
        // running after onDestroy unbinds.
        startService(pushServiceIntent);

        mPushServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                NotificationHelper.setNotificationService(name, null);
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // NotificationHelper gets the binder on connect and null on disconnect; the
                // foreground process name is the app package.
                NotificationHelper.setNotificationService(name, service);
                NotificationHelper.setForgroundProcName("com.ralsanex.ylxz");
            }
        };
        bindService(pushServiceIntent, mPushServiceConnection, Context.BIND_AUTO_CREATE);

        startBatteryBroadcastReceiver();
    }

    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryLevelReceiver);
        NotificationHelper.unbindService();
        // The null check and reset keep unbindService from running twice on the static connection.
        if(mPushServiceConnection != null) {
            unbindService(mPushServiceConnection);
            mPushServiceConnection = null;
        }
        SFOnlineHelper.onDestroy(this);
        Log.i(TAG, "SFOnlineHelper.onDestroy(this)......");
    }

    protected void onPause() {
        super.onPause();
        SFOnlineHelper.onPause(this);
        Log.i(TAG, "SFOnlineHelper.onPause(this)......");
    }

    protected void onRestart() {
        super.onRestart();
        SFOnlineHelper.onRestart(this);
        Log.i(TAG, "SFOnlineHelper.onRestart(this)......");
    }

    protected void onResume() {
        super.onResume();
        SFOnlineHelper.onResume(this);
        Log.i(TAG, "SFOnlineHelper.onResume(this)......");

    }

    protected void onStop() {
        super.onStop();
        SFOnlineHelper.onStop(this);
        Log.i(TAG, "SFOnlineHelper.onStop(this)......");
    }

    /**
     * Starts false, so key events reach the game until the first Back press.
     */
    boolean isSdkExit = false;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first DOWN of a Back press starts the exit flow; repeats and the UP event just
        // follow the isSdkExit check below.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                // Every key event is held from the game while this is true. Only
                // onNoExiterProvide resets it.
                isSdkExit = true;
                // let the SDK handle the exit; if it has no exit UI the key goes to the game
                SFOnlineHelper.exit(this, new SFOnlineExitListener() {
                    public void onSDKExit(boolean confirmed) {
                        // A confirmed exit shows the home screen and ends the process; a declined
                        // one only logs, leaving isSdkExit true.
                        if (confirmed) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                        Log.i(TAG, "SFOnlineHelper exit  onSDKExit...bool:"+ confirmed);
                    }

                    @Override
                    public void onNoExiterProvide() {
                        // With no SDK exit UI, clearing the flag lets later key events, including
                        // Back, reach the game again.
                        isSdkExit = false;
                        Log.i(TAG, "SFOnlineHelper exit  onNoExiterProvide...isExit:"+ isSdkExit);
                    }
                });
                Log.i(TAG, "SFOnlineHelper.exit......"+" isExit:"+isSdkExit);
            }
        }

        // While isSdkExit is true the superclass never sees the event; e.g. when an SDK exit
        // dialog is open, the Back UP event is held here.
        if (!isSdkExit) {
            super.dispatchKeyEvent(event);
        }
        // Returning true marks the event as consumed here.
        return (isSdkExit);
    }
}
