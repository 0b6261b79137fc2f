package com.garnorio.ccpay.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.garnorio.ccpay.video.recorder.ScreenCapture;

/**
 * Asks the player to allow screen capture, hands the answer to ScreenCapture (a projection, or
 * the refusal), releases the capture lock and closes.
 */
public class RequestScreenshotActivity extends Activity {
    /**
     * Any value works as long as onActivityResult checks the same one.
     */
    private static final int REQUEST_CAPTURE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        try {
            startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
        } catch (Exception e) {
            // If the capture screen can't be started, the failure is reported and the lock
            // released here, as no result will come.
            ScreenCapture.notifyFailed();
            ScreenCapture.tryUnlock();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == RESULT_OK) {
                ScreenCapture.requestProjection(this, resultCode, data);
            } else {
                ScreenCapture.notifyFailed();
            }
            // Unlocks after either answer, once ScreenCapture has it.
            ScreenCapture.tryUnlock();
            finish();
        }
    }
}
