// Stand-in for the ad union SDK, which no registry serves: a plain local replacement, no network and no real ads.
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

/** Fills the container with a plain blue view, reports exposure, and is dismissed after SHOW_MILLIS. */
public class AdUnionSplash {
    static final long SHOW_MILLIS = 3000;

    public void loadSplashAd(Activity activity, ViewGroup container, String positionId,
                             final OnAuSplashAdListener listener) {
        View splash = new View(activity);
        splash.setBackgroundColor(Color.rgb(33, 150, 243));
        container.addView(splash, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashExposure();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onSplashDismissed();
            }
        }, SHOW_MILLIS);
    }
}
