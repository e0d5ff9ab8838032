package org.cocos2dx.javascript;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.lib_base_sdk.NoticeAdapter;
import com.example.sdk_4399.sdk4399Manager;

import org.json.JSONObject;

/**
 * The game's side. As "main" it receives the ad results; as "splash" it shows the splash ad in
 * the splash activity and finishes that activity when the splash is over.
 */
public class ADManager extends NoticeAdapter {

    private Activity mActivity;

    @Override
    public void setActivity(Activity value) {
        mActivity = value;
    }

    @Override
    public void doSomething(JSONObject jsonObject) {
        System.out.println("ADManager收到" + jsonObject.toString());
        switch (jsonObject.optInt("splashType")) {
            case 1:
                new sdk4399Manager().fetchAD((ViewGroup) mActivity.findViewById(android.R.id.content));
                break;
            case 2:
                mActivity.finish();
                break;
            default:
                break;
        }
    }
}
