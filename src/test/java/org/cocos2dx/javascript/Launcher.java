package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.example.lib_base_sdk.Distributor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its host: `mvn -q test -Dtest=Launcher`. It launches the
 * splash activity, then sends one request of each kind as the game does; the console shows the
 * results. Not a test: surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runLooper();
        Distributor distributor = Distributor.getInstance();
        distributor.turn2Acitivity(null, new JSONObject().put("type", 10001));
        runLooper();
        distributor.turn2Acitivity(null, new JSONObject().put("type", 10002));
        runLooper();
        distributor.turn2AcitivityByNode(null, new JSONObject().put("type", 10003), new RelativeLayout(activity));
        runLooper();
        distributor.turn2Acitivity(null, new JSONObject().put("type", 10102));
        runLooper();
    }

    private static void runLooper() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }
}
