package com.garnorio.stub;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the server stand-in and the game (CApplication and AppActivity from the manifest) for
 * each test, and reads what the script was told.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ApiServer server;
    protected Device device;
    protected AppActivity game;

    @Before
    public void startGame() throws Exception {
        // Each test is a new start of the game: the bridge's state of an earlier test (a logout
        // turns auto login off) goes.
        java.lang.reflect.Field autoLogin = net.dalmetro.sdk.Chongchong.class.getDeclaredField("autoLogin");
        autoLogin.setAccessible(true);
        autoLogin.setBoolean(null, true);
        // The list is static. Clearing it keeps scripts() and the tests' list checks to this
        // test's scripts.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        server = new ApiServer().start();
        device = new Device(server);
        game = device.startGame();
        device.settle();
    }

    @After
    public void stopGame() {
        // Activities are finished before the server stops, so nothing left open calls a closed
        // server.
        device.finishAll();
        server.stop();
    }

    /** The scripts evaluated that contain the text. */
    protected List<String> scripts(String containing) {
        // Kept in evaluation order.
        List<String> found = new ArrayList<String>();
        for (String script : Cocos2dxJavascriptJavaBridge.evaluated) {
            if (script.contains(containing)) {
                found.add(script);
            }
        }
        return found;
    }
}
