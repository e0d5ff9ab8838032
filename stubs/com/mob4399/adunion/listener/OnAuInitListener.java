// Stand-in for the ad union SDK, which no registry serves: only the callbacks that sdk4399Manager implements.
package com.mob4399.adunion.listener;

public interface OnAuInitListener {
    void onSucceed();
    void onFailed(String msg);
}
