package com.ralsanex.ylxz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: does the Android launcher's part under Robolectric. It launches SplashActivity,
 * follows the activity it starts into XiaZhiGuMainActivity and lets the in-game splash run.
 * Run by `mvn -q test -Dtest=StartGame`; the log shows what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SDK splash ended: " + splash.isFinishing() + ", starting " + next.getComponent());
        Robolectric.buildActivity(XiaZhiGuMainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }
}
