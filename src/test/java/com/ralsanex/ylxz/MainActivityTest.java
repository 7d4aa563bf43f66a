/*
 * Robolectric tests that drive SplashActivity, XiaZhiGuMainActivity and PushService through their
 * Android lifecycles and check the results through Robolectric shadows and through the log lines
 * the stubbed SDK and engine write. Static fields on the activity, such as is_init and
 * batteryLevel, are reset before a test that asserts on them, so the assertion shows what this run
 * set.
 */
package com.ralsanex.ylxz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.cocos2dx.lib.NotificationHelper;
import org.cocos2dx.lib.PlatformHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application Robolectric creates for each test; services, broadcasts and the notification
     * manager are all reached through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns only the message text of each entry for the tag, in logging order, so a test can
     * compare whole sequences; PlatformSdkTest reuses it by static import.
     */
    static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launchShowsWhiteSplashThenStartsGameAndFinishes() {
        // By the time setup returns, the stub splash's posted onSplashStop has already run, which
        // is why a started activity and finishing are visible here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // Child 0 of the content frame is the plain View the stub splash installs, painted with
        // getBackgroundColor().
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(XiaZhiGuMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void createInitsSdkAndShowsSplashFor2000Ms() {
        // Cleared first so the assertion below can only pass if creating this activity set it.
        XiaZhiGuMainActivity.is_init = false;
        XiaZhiGuMainActivity activity = Robolectric.buildActivity(XiaZhiGuMainActivity.class).setup().get();
        assertTrue(XiaZhiGuMainActivity.is_init);
        assertTrue(PlatformHelper.getSdk() instanceof LejuyjPlatformSdk);
        assertNotNull(activity.findViewById(R.id.splash));
        // Still shown at 1800 ms and gone at 2000 ms, so the splash delay falls in (1800, 2000]
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNotNull(activity.findViewById(R.id.splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(activity.findViewById(R.id.splash));
    }

    @Test
    public void pushServiceIsStartedBoundAndUnboundOnce() {
        ComponentName name = new ComponentName(app, PushService.class);
        Binder binder = new Binder();
        // Makes the shadow application answer bindService for PushService with this binder, so the
        // activity's connection receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        ActivityController<XiaZhiGuMainActivity> controller = Robolectric.buildActivity(XiaZhiGuMainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(name, started.getComponent());
        assertEquals("com.ralsanex.ylxz", started.getStringExtra("Name"));
        assertEquals(name, NotificationHelper.getServiceName());
        assertSame(binder, NotificationHelper.getService());
        assertEquals("com.ralsanex.ylxz", NotificationHelper.getForgroundProcName());

        // Destroy must unbind exactly once and, through NotificationHelper.unbindService, drop the
        // kept binder.
        controller.pause().stop().destroy();
        assertNull(NotificationHelper.getService());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void pushPostsNotificationThatOpensGameAndSameIdReplacesIt() {
        // A start intent without "id" posts nothing, because the stub QdPushService pops a
        // notification only when that extra is present.
        Intent own = new Intent(app, PushService.class).putExtra("Name", "com.ralsanex.ylxz");
        PushService service = Robolectric.buildService(PushService.class, own).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());

        // The stub passes id, ticker and text on; the ticker shows up as the notification title.
        service.onStartCommand(new Intent(own).putExtra("id", 7).putExtra("ticker", "T1").putExtra("text", "first"), 0, 2);
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals(R.drawable.icon, notification.icon);
        assertEquals("T1", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals("first", notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(XiaZhiGuMainActivity.class.getName(), tap.getComponent().getClassName());
        // Equality, not a bit test: the tap intent carries SINGLE_TOP and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, tap.getFlags());

        // Reusing id 7 replaces the earlier notification instead of adding a second.
        service.onStartCommand(new Intent(own).putExtra("id", 7).putExtra("ticker", "T2").putExtra("text", "second"), 0, 3);
        assertEquals(1, shadowOf(manager).size());
        assertEquals("second", shadowOf(manager).getNotification(7).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void batteryLevelFollowsBroadcastUntilDestroyed() {
        XiaZhiGuMainActivity.batteryLevel = -1;
        ActivityController<XiaZhiGuMainActivity> controller = Robolectric.buildActivity(XiaZhiGuMainActivity.class).setup();
        // Still -1 after setup, so no level is set until a battery broadcast is received.
        assertEquals(-1, XiaZhiGuMainActivity.batteryLevel);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        // Idling is needed because the receiver runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, XiaZhiGuMainActivity.batteryLevel);

        // After destroy the receiver no longer updates the level, so 42 stays.
        controller.pause().stop().destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, XiaZhiGuMainActivity.batteryLevel);
    }

    @Test
    public void lifecycleReachesSdk() {
        // Cleared so only this activity's forwarded calls are counted; no onCreate or onStart
        // entry is expected because the stub logs neither.
        ShadowLog.clear();
        Robolectric.buildActivity(XiaZhiGuMainActivity.class).setup().pause().stop().restart().start().resume()
                .pause().stop().destroy();
        assertEquals(Arrays.asList("onResume", "onPause", "onStop", "onRestart", "onResume", "onPause", "onStop",
                "onDestroy"), log("SFOnlineHelper"));
    }

    @Test
    public void firstBackKeyDownAsksSdkToExitAndGoesOnToGame() {
        XiaZhiGuMainActivity activity = Robolectric.buildActivity(XiaZhiGuMainActivity.class).setup().get();
        ShadowLog.clear();
        // Repeat count 0 here and 1 on the next event; one exit message for three events shows
        // only the first down, not the repeat or the up, asks the SDK to exit.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1)));
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, Collections.frequency(log(XiaZhiGuMainActivity.class.getName()),
                "SFOnlineHelper exit  onNoExiterProvide...isExit:false"));
        // The up event still reaches the game view's key listener.
        assertTrue(log("Cocos2dxActivity").contains("game got Back, action " + KeyEvent.ACTION_UP));
        assertFalse(activity.isFinishing());
    }
}
