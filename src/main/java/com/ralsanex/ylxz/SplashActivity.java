/*
 * Shows the SDK splash on white and, when it ends, starts the main game activity and finishes
 * itself so Back cannot return to the splash.
 */
package com.ralsanex.ylxz;

import android.content.Intent;
import android.graphics.Color;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

public class SplashActivity extends SFOnlineSplashActivity {
    @Override  
    public int getBackgroundColor()  
    {  
        return Color.WHITE;  
    }  
    @Override  
    public void onSplashStop()  
    {        
        Intent intent =new Intent(SplashActivity.this,XiaZhiGuMainActivity.class);  
        startActivity(intent);  
        finish();  
    }  
}
