/*
 * Stand-in for the cocos2d-x engine's activity: a plain Activity with no GL surface. It makes
 * itself the engine's current activity, as the real one does, so the bridge classes find it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }
}
