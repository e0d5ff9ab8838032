// Stand-in for the ad union SDK, which no registry serves: a plain local replacement, no network and no real ads.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInitListener;

public class AdUnionSDK {

    /** There is no service to reach, so init always succeeds. */
    public static void init(Activity activity, String appId, OnAuInitListener listener) {
        listener.onSucceed();
    }
}
