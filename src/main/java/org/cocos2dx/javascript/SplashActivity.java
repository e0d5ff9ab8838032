package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.example.lib_base_sdk.Distributor;

import org.json.JSONObject;

/**
 * The launcher activity: loads the adapters from project.json and inits the ad platform, which
 * asks the "splash" adapter for the splash ad while this activity is current.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Distributor.getInstance().init(this);
        Distributor.getInstance().sdkInit(null, new JSONObject());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Distributor.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Distributor.getInstance().onPause();
    }
}
