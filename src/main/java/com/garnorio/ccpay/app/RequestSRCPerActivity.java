package com.garnorio.ccpay.app;

/**
 * The screen capture request of the screen recording (the same as the screenshot's).
 */
public class RequestSRCPerActivity extends RequestScreenshotActivity {
}
