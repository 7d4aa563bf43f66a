/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity. The native game is not here, so the game's
 * view is an empty FrameLayout that takes the Back key as the game would (and logs it); setSplashDelay
 * shows a layout over it and removes it after the delay.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";
    private int splashDelay;
    private int splashLayoutId;

    /** Called before onCreate: the splash shows once the game's view exists. */
    public void setSplashDelay(int delay, int layoutId) {
        splashDelay = delay;
        splashLayoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout gameView = new FrameLayout(this);
        setContentView(gameView);
        gameView.setFocusableInTouchMode(true);
        gameView.requestFocus();
        gameView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                Log.i(TAG, "game got Back, action " + event.getAction());
                return true;
            }
        });
        if (splashLayoutId != 0) {
            final View splash = getLayoutInflater().inflate(splashLayoutId, gameView, false);
            gameView.addView(splash);
            Log.i(TAG, "splash shown for " + splashDelay + " ms");
            gameView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameView.removeView(splash);
                    Log.i(TAG, "splash removed");
                }
            }, splashDelay);
        }
    }
}
