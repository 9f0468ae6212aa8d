/*
 * Activity that uses a UnityPlayer as its whole content view and can lay a splash image over it.
 * It forwards lifecycle, input and memory events to the player and lifecycle events to the static
 * Helper hooks. onCreate passes the "unity" intent extra through the overridable
 * updateUnityCommandLineArguments and writes it back before the player is built. HideSplash can be
 * called from any thread, since it posts the splash removal to the main looper. Most lifecycle
 * callbacks call super first, then the player, then Helper. onDestroy instead destroys the player
 * before super, and onRestart reaches only Helper.
 */
package com.talmera.galaxypirates;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmera.base.Helper;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
    protected UnityPlayer player;
    private LinearLayout splashView;
    // Setup activity layout
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before setContentView, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The extra may be absent, so cmdLine can be null.
        String cmdLine= updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        player=new UnityPlayer(this);
        setContentView(player);
        player.requestFocus();


        Resources resources= getResources();
        // getIdentifier returns 0 when no drawable named "__splash" exists, and then no splash is
        // added.
        int splashId= resources.getIdentifier("__splash", "drawable", getPackageName());
        if(splashId>0)
        {
            splashView=new LinearLayout(this);
            splashView.setBackgroundColor(Color.WHITE);
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(splashId);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            splashView.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // The splash is added as a child of the player view and fills it, covering the player
            // until HideSplash removes it.
            player.addView(splashView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        }

        Helper.init(this);
        Helper.onCreate(this);
    }

    /**
     * Hook for subclasses to change the arguments. By default it returns them unchanged, including
     * null.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }

    public void HideSplash()
    {

        // Views may only be changed on the main thread, so removal is posted there. The null check
        // makes repeated calls do nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable(){
            @Override
            public void run() {
                if(splashView != null)
                {
                    player.removeView(splashView);
                    splashView=null;
                }
            }
        });
    }

    @Override protected void onDestroy ()
    {
        // The player is torn down before the activity's own destroy, and Helper is told last.
        player.destroy();
        super.onDestroy();
        Helper.onDestroy();
    }

    @Override protected void onNewIntent (Intent intent)
    {
        // Replaces the stored intent, so later getIntent calls return this newest one.
        this.setIntent(intent);
        Helper.onNewIntent(intent);
    }

    @Override protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult (requestCode, resultCode, data);
        Helper.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        player.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level makes the player free memory. Other levels go only to
        // super.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            player.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        player.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        player.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to the player. All other events take normal dispatch,
        // which reaches the onKeyDown and onKeyUp overrides below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return player.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // super is not called, so the activity's default key handling is bypassed and the player's
        // result is returned.
        return player.injectEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return player.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return player.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return player.injectEvent(event);
    }

    @Override protected void onPause()
    {
        super.onPause();
        player.pause();
        Helper.onPause(this);
    }

    @Override protected void onResume()
    {
        super.onResume();
        player.resume();
        Helper.onResume(this);
    }

    @Override protected void onStart()
    {
        super.onStart();
        player.start();
        Helper.onStart ();
    }

    @Override protected void onStop()
    {
        super.onStop();
        player.stop();
        Helper.onStop ();
    }

    @Override protected void onRestart()
    {
        super.onRestart();
        Helper.onRestart();
    }
}
