// Stand-in for the ad union SDK, which no registry serves: only the callbacks that sdk4399Manager implements.
package com.mob4399.adunion.listener;

public interface OnAuSplashAdListener {
    void onSplashExposure();
    void onSplashDismissed();
    void onSplashLoadFailed(String msg);
    void onSplashClicked();
}
