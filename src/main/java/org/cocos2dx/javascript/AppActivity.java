package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine's activity that forwards its lifecycle to the SDK classes.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super comes first in each, so the engine's activity is set up before the SDK classes see
        // it.
        super.onCreate(savedInstanceState);
        // Before SDKManager.initSDKClasses runs, no classes are listed and these calls reach
        // nothing.
        SDKManager.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // The SDK classes get onDestroy after the engine's own teardown.
        super.onDestroy();
        SDKManager.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManager.onNewIntent(this, intent);
    }
}
