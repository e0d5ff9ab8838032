/*
 * Drives each ad feature end to end under Robolectric: it launches SplashActivity or a plain
 * activity, sends typed JSON requests through the shared Distributor singleton, then checks
 * captured console text or the views and windows that result. Because Distributor is one instance
 * for the whole run, each test first calls init with the activity it wants current. System.out is
 * redirected into a buffer before each test and restored after it, and bottom-centred banner
 * windows are removed so the next test starts with none.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.RelativeLayout;

import com.example.lib_base_sdk.Distributor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/** Each feature of the ad layer, through SplashActivity and Distributor as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    /**
     * The real stdout, kept so restoreConsole can put it back after each test.
     */
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void captureConsole() {
        // Autoflush is on, so each println reaches the buffer at once and console() sees it.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    /** Closes the banner window, as the system does when its activity goes, before the next test. */
    @After
    public void closeBannerWindows() {
        for (ViewGroup window : bannerWindows()) {
            WindowManagerGlobal.getInstance().removeView(window, true);
        }
    }

    /**
     * Returns the text captured since the last call and clears the buffer; calling it and ignoring
     * the result drops output before the step a test checks.
     */
    private String console() {
        String text = out.toString();
        out.reset();
        return text;
    }

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static Activity otherActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes this plain activity the one Distributor works with, so later requests run while
        // the splash activity is not current.
        Distributor.getInstance().init(activity);
        return activity;
    }

    /**
     * The type picks the request; the tests below use 10001 for the rewarded video, 10002 for the
     * full screen video and 10102 to hide the banner.
     */
    private static void send(int type) throws Exception {
        Distributor.getInstance().turn2Acitivity(null, new JSONObject().put("type", type));
    }

    private static void showBanner(Activity activity) throws Exception {
        Distributor.getInstance().turn2AcitivityByNode(null, new JSONObject().put("type", 10003), new RelativeLayout(activity));
    }

    private static List<ViewGroup> bannerWindows() {
        List<ViewGroup> windows = new ArrayList<>();
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            // The banner window is told apart from other window views only by its bottom-centre
            // gravity.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
                windows.add((ViewGroup) view);
            }
        }
        return windows;
    }

    @Test
    public void startShowsTheSplashAndFinishesOnDismissal() {
        // setup() runs onCreate, which inits the ad platform and puts one splash view into the
        // content.
        SplashActivity activity = launch();
        assertTrue(console().contains("4399平台SDK初始化成功回调"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertFalse(activity.isFinishing());
        // Running the posted delayed dismissal is what finishes the activity.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertTrue(activity.isFinishing());
        console();

        // With another activity current, a second sdkInit must not request a splash: no splashType
        // is printed and the content stays empty.
        Activity other = otherActivity();
        Distributor.getInstance().sdkInit(null, new JSONObject());
        assertFalse(console().contains("splashType"));
        assertEquals(0, ((ViewGroup) other.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void rewardedVideoAnswersMain() throws Exception {
        // Before any launch the rewarded video answers main with fail; after the launch has run
        // init it answers success.
        otherActivity();
        send(10001);
        assertTrue(console().contains("ADManager收到{\"type\":10001,\"result\":\"fail\""));

        launch();
        console();
        send(10001);
        assertTrue(console().contains("ADManager收到{\"type\":10001,\"result\":\"success\""));
    }

    @Test
    public void fullScreenVideoShowsOnceInitialised() throws Exception {
        otherActivity();
        send(10002);
        assertFalse(console().contains("视频已显示"));

        launch();
        console();
        send(10002);
        assertTrue(console().contains("视频已显示"));
    }

    @Test
    public void bannerShowsInTheBottomWindowAndHides() throws Exception {
        Activity activity = launch();
        Distributor.getInstance().init(activity);
        // Idling runs the posted work, after which exactly one bottom-centred window exists.
        shadowOf(Looper.getMainLooper()).idle();
        List<ViewGroup> windows = bannerWindows();
        assertEquals(1, windows.size());
        ViewGroup banner = windows.get(0);
        showBanner(activity);
        // The banner view is not added at once; it appears only after 100 ms of looper time.
        assertEquals(0, banner.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Hiding only makes the window invisible, so showing again leaves a single child.
        send(10102);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        showBanner(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void allScreenDeviceIsTallInEitherOrientation() {
        Distributor distributor = Distributor.getInstance();
        assertTrue(distributor.isAllScreenDevice(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("+land");
        assertTrue(distributor.isAllScreenDevice(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-port");
        assertFalse(distributor.isAllScreenDevice(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void exitGameEndsTheProcess() {
        launch();
        // Robolectric's ShadowProcess records the kill instead of ending the test JVM.
        Distributor.getInstance().exitGame(null);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
