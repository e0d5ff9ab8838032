package com.example.lib_base_sdk;

import android.app.Activity;
import android.widget.RelativeLayout;

import org.json.JSONObject;

/**
 * Base of every adapter that Distributor loads by name. An adapter overrides what it uses; the
 * rest does nothing, except exitGame, which ends the game.
 */
public abstract class NoticeAdapter {

    public void setActivity(Activity activity) {
    }

    public void initSdk(JSONObject jsonObject) {
    }

    public void doSomething(JSONObject jsonObject) {
    }

    public void doSomethingByNode(JSONObject jsonObject, RelativeLayout node) {
    }

    public void exitGame() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
