// Stand-in for the ad union SDK, which no registry serves: a plain local replacement, no network and no real ads.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

/** Loads when created; show() plays it to the end at once. */
public class AdUnionRewardVideo {
    private final OnAuRewardVideoAdListener listener;
    private boolean loaded;

    public AdUnionRewardVideo(Activity activity, String positionId, OnAuRewardVideoAdListener listener) {
        this.listener = listener;
        loaded = true;
        listener.onVideoAdLoaded();
    }

    public boolean isReady() {
        return loaded;
    }

    public void show() {
        listener.onVideoAdShow();
        listener.onVideoAdComplete();
        listener.onVideoAdClosed();
    }
}
