/*
 * Drives the 4399 ad union SDK for banner, rewarded video, full-screen video and splash ads.
 * `Distributor` creates this class by reflection and calls `setActivity` first, which opens an
 * overlay window for banners. `initSdk` stores the ids and starts the SDK; its success listener
 * checks for the splash screen and builds the two video objects. `doSomething` and
 * `doSomethingByNode` dispatch on a numeric "type". Results go back through `Distributor` to
 * "main" (type 10001 with "success" or "fail") or to "splash" (a `splashType` value).
 */
package com.example.sdk_4399;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.example.lib_base_sdk.Distributor;
import com.example.lib_base_sdk.NoticeAdapter;
import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionFullScreenVideo;
import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class sdk4399Manager extends NoticeAdapter
        implements OnAuSplashAdListener {

    /**
     * Static, so each `setActivity` call changes the activity used by every instance and every
     * listener.
     */
    private static Activity mActivity;
    private AdUnionRewardVideo rewardVideo = null;
    private AdUnionFullScreenVideo adUnionFullScreenVideo = null;
    private AdUnionBanner mBannerAd = null;
    // The ids from the config, as Distributor hands them to initSdk.
    private JSONObject config = new JSONObject();

    //banner广告
    private static FrameLayout currentBanner;
    /**
     * Static and reassigned on each `setActivity`; the next call uses it to remove the previous
     * banner window.
     */
    public static ViewManager mWindowManager;
    public WindowManager.LayoutParams  params;
    @Override
    public void setActivity(Activity value) {
        mActivity = value;
        // The banner lives in its own window, not in the game layout. WRAP_CONTENT makes the
        // window track the banner's size. FLAG_NOT_FOCUSABLE keeps key focus with the game. Each
        // call replaces the previous window, which is removed if still added.
        if (currentBanner != null && currentBanner.getParent() != null) {
            mWindowManager.removeView(currentBanner);
        }
        currentBanner = new FrameLayout(value);
        currentBanner.setLayerType(View.LAYER_TYPE_NONE, null);
        params = new WindowManager.LayoutParams( );
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height  = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManager = (WindowManager) mActivity.getSystemService(Activity.WINDOW_SERVICE);
        // The window is added immediately but holds no child until a banner loads.
        mWindowManager.addView(currentBanner, params);
    }

    /**
     * SDK初始化监听
     */
    private OnAuInitListener onAuInitListener = new OnAuInitListener() {
        // The video objects exist only after this callback. Show requests made earlier find them
        // null.
        @Override
        public void onSucceed() {
            System.out.println("4399平台SDK初始化成功回调");

            gotoSplash();

            // The id comes from the "videoId" key that `Distributor.sdkInit` placed in `config`;
            // it is "" if the key is absent.
            rewardVideo = new AdUnionRewardVideo(mActivity, config.optString("videoId"), new OnAuRewardVideoAdListener() {
                @Override
                public void onVideoAdLoaded() {
                    System.out.println("rewardVideo视频加载成功");
                }

                @Override
                public void onVideoAdShow() {
                    System.out.println("视频已显示");
                }

                @Override
                public void onVideoAdFailed(String msg) {
                    System.out.println("视频广告失败");
                    // A load failure is reported to the main adapter in the same shape as a failed
                    // show request.
                    JSONObject object=new JSONObject();
                    try {
                        object.put("type",10001);
                        object.put("result","fail");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Distributor.getInstance().turn2Acitivity("main",object);
                }

                @Override
                public void onVideoAdClicked() {
                    System.out.println("点击视频");
                }

                @Override
                public void onVideoAdClosed() {
                    System.out.println("视频关闭了");
                }

                @Override
                public void onVideoAdComplete() {
                    System.out.println("视频播放完成");
 
                    // Success is reported only on completion, so closing the video early sends no
                    // result.
                    JSONObject object=new JSONObject();
                    try {
                        object.put("type",10001);
                        object.put("result","success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println("关闭播放页面1");

                    Distributor.getInstance().turn2Acitivity("main",object);
                    System.out.println("关闭播放页面2");
                }
            });

            adUnionFullScreenVideo = new AdUnionFullScreenVideo(mActivity, config.optString("interstitalId"), 1,
                    new OnAuFullScreenVideoAdListener() {

                        // These callbacks only log, so the game never learns how a full-screen
                        // video ended.
                        @Override
                        public void onVideoAdLoaded() {
                            System.out.println("adUnionFullScreenVideo视频加载成功");
                        }

                        @Override
                        public void onVideoAdShow() {
                            System.out.println("视频已显示");
                        }

                        @Override
                        public void onVideoAdFailed(String msg) {
                            System.out.println("视频加载失败,错误信息:\n" + msg);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            System.out.println("视频被点击");
                        }

                        @Override
                        public void onVideoAdClosed() {
                            System.out.println("视频关闭了");
                        }

                        @Override
                        public void onVideoAdComplete(boolean skipped) {
                            if (skipped) {
                                System.out.println("视频未播放完成");
                            } else {
                                System.out.println("视频播放完成");
                            }
                        }
                    });
        }

        @Override
        public void onFailed(String msg) {
            System.out.println("4399平台SDK初始化失败回调");
        }
    };

    @Override
    public void initSdk(JSONObject jsonObject) {
        // `config` is stored before init so the success listener can read the ids when it fires.
        config = jsonObject;
        AdUnionSDK.init(mActivity, jsonObject.optString("appId"), onAuInitListener);
    }

    public void gotoSplash() {
        // Only the activity whose local class name matches this string starts a splash, by asking
        // the "splash" adapter with `splashType` 1.
        if (!mActivity.getLocalClassName().equals("org.cocos2dx.javascript.SplashActivity")) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("splashType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Distributor.getInstance().turn2Acitivity("splash", jsonObject);
    }

    public void showVieo() {
        System.out.println("4399平台显示激励视频广告" + rewardVideo);


        // The check and `show` run on the UI thread. A video that isn't ready is reported as a
        // failure right away.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardVideo != null && rewardVideo.isReady()) {
                    System.out.println("4399平台显示激励视频广告准备");
                    rewardVideo.show();
                } else {
                    System.out.println("4399平台显示激励视频广告准备失败" + rewardVideo);
                    JSONObject object=new JSONObject();
                    try {
                        object.put("type",10001);
                        object.put("result","fail");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Distributor.getInstance().turn2Acitivity("main",object);
                }
            }
        });
    }

    public void showBanner(RelativeLayout node) {
        // Every call builds and loads a new banner. The loaded view replaces any earlier one in the
        // shared container after a 100 ms delay, on the UI thread.
        this.mBannerAd = new AdUnionBanner(mActivity, config.optString("bannerId"), new OnAuBannerAdListener() {
            @Override
            public void onBannerLoaded(final View bannerView) {
                System.out.println("banner展示");
                // The delay posts on the callback thread's looper, and the inner `runOnUiThread`
                // keeps view changes on the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        //当延时多少之后执行的方法run中用来更新UI操作的内容
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first keeps at most one banner in the shared container.
                                currentBanner.removeAllViews();
                                currentBanner.addView(bannerView);
                                currentBanner.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }, 100);

            }

            @Override
            public void onBannerFailed(String msg) {
                System.out.println("加载失败" + msg);
            }

            @Override
            public void onBannerClicked() {
                System.out.println("广告被点击");
            }

            @Override
            public void onBannerClosed() {
                // A closed banner is hidden, not removed; the window and view stay until the next
                // load replaces them.
                hideBanner();
                System.out.println("广告被关闭");
            }

        });
        if (mBannerAd != null) {
            mBannerAd.loadAd();
        }
    }


    public void hideBanner() {
        // Does nothing until a banner has been requested. INVISIBLE keeps the container's size, so
        // the window keeps its area.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerAd != null) {
                    currentBanner.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void onShowInterstitial() {
        System.out.println("视频加载成功1");

        // Unlike the rewarded video, an interstitial that isn't ready produces no report, and this
        // check is not moved to the UI thread.
        if (adUnionFullScreenVideo != null && adUnionFullScreenVideo.isReady()) {
            System.out.println("视频加载成功2");
            adUnionFullScreenVideo.show();
        }
    }

    public void fetchAD(ViewGroup node) {
        AdUnionSplash splash = new AdUnionSplash();
        System.out.println("广告被关闭" + node.toString());
        // This object receives the splash callbacks, which report back to the "splash" adapter.
        splash.loadSplashAd(mActivity, node, "16964", this);
    }

    @Override
    public void onSplashExposure() {
        System.out.println("Splash ad loaded");
    }

    @Override
    public void onSplashDismissed() {
        System.out.println("Splash ad dismissed");
        // Dismissal and load failure both send `splashType` 2, so the splash side handles them the
        // same way.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("splashType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        Distributor.getInstance().turn2Acitivity("splash", jsonObject);
    }

    @Override
    public void onSplashLoadFailed(String msg) {
        System.out.println("Splash ad load failed," + msg);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("splashType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Distributor.getInstance().turn2Acitivity("splash", jsonObject);
    }

    @Override
    public void onSplashClicked() {
        System.out.println("Splash ad clicked");
    }

    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {

    }

    @Override
    public void doSomethingByNode(@NotNull JSONObject jsonObject, RelativeLayout node) {
        System.out.println("doSomethingByNode 4399参数获取" + jsonObject.toString());
        // A missing "type" reads as 0 and falls through to `default`.
        int type = jsonObject.optInt("type");
        switch (type) {
            case 10003:  //bannerMain
                this.showBanner(node);
                break;
            default:
                break;
        }
    }

    @Override
    public void doSomething(@NotNull JSONObject jsonObject) {
        System.out.println("doSomething 4399参数获取" + jsonObject.toString());
        // 10001 shows the rewarded video, 10002 the full-screen video, and 10102 hides the banner.
        // Showing a banner (10003) is handled only by the node variant.
        int type = jsonObject.optInt("type");
        switch (type) {
            case 10001:  //videoMain
                this.showVieo();
                break;
            case 10002:  //interstitalMain
                onShowInterstitial();
                break;
            case 10102:  //hideBanner
                hideBanner();
                break;
            default:
                break;
        }
    }
}
