// Stand-in for the ad union SDK, which no registry serves: a plain local replacement, no network and no real ads.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;

/** Loads when created; show() plays it to the end at once, reported as onVideoAdComplete(false). */
public class AdUnionFullScreenVideo {
    private final OnAuFullScreenVideoAdListener listener;
    private boolean loaded;

    public AdUnionFullScreenVideo(Activity activity, String positionId, int orientation,
                                  OnAuFullScreenVideoAdListener listener) {
        this.listener = listener;
        loaded = true;
        listener.onVideoAdLoaded();
    }

    public boolean isReady() {
        return loaded;
    }

    public void show() {
        listener.onVideoAdShow();
        listener.onVideoAdComplete(false);
        listener.onVideoAdClosed();
    }
}
