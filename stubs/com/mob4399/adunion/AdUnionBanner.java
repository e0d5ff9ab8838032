// Stand-in for the ad union SDK, which no registry serves: a plain local replacement, no network and no real ads.
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

/** loadAd() hands a plain orange 320x50 dp view to the listener as the banner. */
public class AdUnionBanner {
    private final Activity activity;
    private final OnAuBannerAdListener listener;

    public AdUnionBanner(Activity activity, String positionId, OnAuBannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        float density = activity.getResources().getDisplayMetrics().density;
        View banner = new View(activity);
        banner.setBackgroundColor(Color.rgb(255, 152, 0));
        banner.setLayoutParams(new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
        listener.onBannerLoaded(banner);
    }
}
