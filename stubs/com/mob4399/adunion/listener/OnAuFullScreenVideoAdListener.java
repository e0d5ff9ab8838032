// Stand-in for the ad union SDK, which no registry serves: only the callbacks that sdk4399Manager implements.
package com.mob4399.adunion.listener;

public interface OnAuFullScreenVideoAdListener {
    void onVideoAdLoaded();
    void onVideoAdShow();
    void onVideoAdFailed(String msg);
    void onAdVideoBarClick();
    void onVideoAdClosed();
    void onVideoAdComplete(boolean skipped);
}
