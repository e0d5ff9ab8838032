// Stand-in for the ad union SDK, which no registry serves: only the callbacks that sdk4399Manager implements.
package com.mob4399.adunion.listener;

import android.view.View;

public interface OnAuBannerAdListener {
    void onBannerLoaded(View bannerView);
    void onBannerFailed(String msg);
    void onBannerClicked();
    void onBannerClosed();
}
