/*
 * Loads ad and analytics adapters by reflection and routes the game's requests to them by name.
 * `init` stores the activity, empties the registry and calls `loadSDKClass`. That method reads
 * `project.json` from assets, registers the game's own adapter as "main", adds each configured
 * entry that qualifies, and records the ids of the entry matching `platName`. `turn2Acitivity`,
 * `turn2AcitivityByNode`, `sdkInit` and `exitGame` pick an adapter by name, add the stored ids to
 * the caller's JSON and forward it. `init` must run first, because the registry and ids are empty
 * until it does.
 */
package com.example.lib_base_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Distributor {

    //平台列表
    private HashMap<String, NoticeAdapter> hashMap = new HashMap<>();
    //当前平台
    private NoticeAdapter taskDistribution;
    private Activity mainActive=null;

    //单例模式
    private static Distributor mInstace;

    /**
     * Lazily created on the first call and shared afterwards; adapters call back into the game
     * through this same instance.
     */
    public static Distributor getInstance() {
        if (mInstace == null) {
            mInstace = new Distributor();
        }
        return mInstace;
    }

    public void init(final Activity active) {
        mainActive = active;

        // Clearing before loading means a second `init` drops adapters built for an earlier
        // activity instead of keeping them alongside the new ones.
        hashMap.clear();
        loadSDKClass();
    }

    /**
     * @description 获取当前平台
     */
    private void getTaskDistribution(String curPlat) {
        // A null name means the main platform, which is `platName` from `project.json` or "4399"
        // by default. An unknown name leaves `taskDistribution` null, so every caller does
        // nothing.
        if(curPlat==null){
            curPlat=platName;
        }
        taskDistribution = hashMap.get(curPlat);
    }

    /**
     * Stays "4399" until `project.json` supplies `platName`. The ids below stay empty unless an
     * entry with `isPlat` true and a matching name is loaded.
     */
    private String platName ="4399";
    private String appId = "";
    private String appKey = "";
    private String appSecret = "";
    private String videoId = "";
    private String bannerId = "";
    private String interstitalId = "";
    private String nativeId = "";

    public void loadSDKClass() {

        try {
            // If this class is absent, the outer catch ends the whole load, so no platform adapter
            // is registered either.
            Class clazz = Class.forName("org.cocos2dx.javascript.ADManager");
            NoticeAdapter mainAdapter = (NoticeAdapter) clazz.newInstance();
            hashMap.put("main", mainAdapter);
            // `getJson` returns "" when the asset can't be read. The JSON parse then throws,
            // leaving only "main" registered and `platName` at its default.
            String content = getJson(mainActive, "project.json");
            System.out.println("project.json" + content);
            JSONObject jsonObject = new JSONObject(content);
            platName=jsonObject.optString("platName","4399");
            // `getJSONArray` throws when the key is missing, which ends loading through the outer
            // catch.
            JSONArray serviceClassPath = jsonObject.getJSONArray("RDClassPath");
            System.out.println("serviceClassPath" + serviceClassPath.toString());
            if (serviceClassPath == null) {
                return;
            } else {
                for (int i = 0; i < serviceClassPath.length(); i++) {
                    JSONObject plat = serviceClassPath.getJSONObject(i);
                    System.out.println("plat" + plat.toString());
                    String name=plat.optString("name","4399");
                    String path = plat.optString("path", "com.example.sdk_4399.sdk4399Manager");
                    boolean isPlat = plat.optBoolean("isPlat",true);
                    // `&&` binds tighter than `||`, so an entry loads if it is the chosen platform
                    // or is not a platform at all. With `platName` "4399", entries {name:"4399"}
                    // and {name:"talkingdata", isPlat:false} load, while {name:"other"} is skipped
                    // because `isPlat` defaults to true.
                    if(isPlat&&name.equals(platName)||!isPlat) {
                        try {
                            Class mClazz = Class.forName(path);
                            NoticeAdapter taskDistribution = (NoticeAdapter) mClazz.newInstance();
                            // `setActivity` is called before anything else on the adapter. For the
                            // 4399 adapter this is what creates its banner window.
                            taskDistribution.setActivity(mainActive);
                            // A later entry with the same name replaces the earlier adapter.
                            hashMap.put(name, taskDistribution);
                            if(isPlat&&name.equals(platName)){
                                appId = plat.optString("appid", "");
                                appKey = plat.optString("app_key", "");
                                appSecret = plat.optString("app_secret", "");
                                videoId = plat.optString("video_id", "");
                                interstitalId = plat.optString("interstital_id", "");
                                nativeId = plat.optString("native_id", "");
                                // Tall screens (ratio 1.97 or more) use "banner_id"; all others
                                // use "normalScreen_banner_id".
                                bannerId = plat.optString(Distributor.getInstance().isAllScreenDevice(mainActive)? "banner_id" : "normalScreen_banner_id", "");
                            }else if(name.equals("talkingdata")||name.equals("trackingio")){
                                plat.put("channel",platName);
                                taskDistribution.initSdk(plat);
                            }
                        } catch (ClassNotFoundException e) {
                            System.out.println("沒有类" + name);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the lines without separators, which is harmless for JSON. On a read error, the partial
     * text is discarded so the caller gets "".
     */
    private String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            stringBuilder.delete(0, stringBuilder.length());
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString().trim();
    }

    /**
     * Writes the main platform's ids into the caller's object, changing it, then forwards it. A
     * failed `put` is only logged and the request is still forwarded.
     */
    public void turn2Acitivity(String curPlat,JSONObject jsonObject) {
        getTaskDistribution(curPlat);
        if (taskDistribution != null) {
            try {
                jsonObject.put("videoId",this.videoId);
                jsonObject.put("interstitalId",this.interstitalId);
                jsonObject.put("bannerId",this.bannerId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            taskDistribution.doSomething(jsonObject);
        }
    }
    
    /**
     * Same as `turn2Acitivity`, plus `nativeId` and a view container for adapters that draw into
     * the layout.
     */
    public void turn2AcitivityByNode(String curPlat,JSONObject jsonObject,RelativeLayout node) {
        getTaskDistribution(curPlat);
        if (taskDistribution != null) {
            try {
                jsonObject.put("videoId",this.videoId);
                jsonObject.put("interstitalId",this.interstitalId);
                jsonObject.put("bannerId",this.bannerId);
                jsonObject.put("nativeId",this.nativeId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            taskDistribution.doSomethingByNode(jsonObject,node);
        }
    }

    /**
     * Supplies the full set of credentials and ids. These always belong to the `platName` entry,
     * whichever adapter `curPlat` selects.
     */
    public void sdkInit(String curPlat, JSONObject jsonObject) {
        System.out.println("当前主平台是===" + platName);
        getTaskDistribution(curPlat);
        if (taskDistribution != null) {
            try {
                jsonObject.put("appId",this.appId);
                jsonObject.put("appKey",this.appKey);
                jsonObject.put("appSecret",this.appSecret);
                jsonObject.put("videoId",this.videoId);
                jsonObject.put("interstitalId",this.interstitalId);
                jsonObject.put("bannerId",this.bannerId);
                jsonObject.put("nativeId",this.nativeId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("当前主平台是===" +jsonObject.toString());
            taskDistribution.initSdk(jsonObject);
        }
    }


    public void exitGame(String curPlat) {
        System.out.println("当前主平台是===" + platName);
        getTaskDistribution(curPlat);
        if (taskDistribution != null) {
            taskDistribution.exitGame();
        }
    }
    
    /**
     * Uses the real display size, including system bars, and takes the shorter side as width, so
     * orientation doesn't matter. 1080×2340 gives 2.17, which counts as full screen; 1080×1920
     * gives 1.78, which does not.
     */
    public boolean isAllScreenDevice(Context context) {
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null)
        {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float width, height;
            if (point.x < point.y)
            {
                width = point.x;
                height = point.y;
            } else
            {
                width = point.y;
                height = point.x;
            }
            if (height / width >= 1.97f)
            {
                return true;
            }
        }
        return false;
    }

    public void onResume() {
        // Every registered adapter is notified, "main" included; `HashMap` order is unspecified.
        for (String key: hashMap.keySet()) {
            hashMap.get(key).onResume();
        }
    }

    public void onPause() {
        for (String key: hashMap.keySet()) {
            hashMap.get(key).onPause();
        }
    }
}
