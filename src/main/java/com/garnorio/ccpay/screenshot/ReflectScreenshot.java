/*
 * Captures one screen image through a MediaProjection, calling ImageReader, VirtualDisplay and the
 * projection's methods by reflection. startCapture records size and density, registers a
 * RootShotListener with ScreenCapture and opens RequestScreenshotActivity. The listener stores the
 * granted projection in mediaProjection. createVirtualDisplay then needs that projection to mirror
 * the display onto the ImageReader's surface. captureImage reads the latest frame, writes it as a
 * JPEG to the temp path and calls takeScreenshot. It releases the display and stops the projection
 * on every path, so each shot must start again from startCapture.
 */
package com.garnorio.ccpay.screenshot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.Surface;

import com.garnorio.ccpay.app.RequestScreenshotActivity;
import com.garnorio.ccpay.util.ReflectUtil;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.video.recorder.ScreenCapture;
import com.garnorio.ccpay.sdk.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class ReflectScreenshot extends ScreenshotTaker {
    private int densityDpi;
    private Object imageReader;
    /**
     * Package-private so RootShotListener can set it; it stays null until a projection has been
     * granted.
     */
    Object mediaProjection = null;
    private int screenHeight;
    private int screenWidth;
    private Object virtualDisplay = null;

    public ReflectScreenshot(Context context, Handler handler, String saveDir) {
        super(context, handler, saveDir);
    }

    /**
     * Returns false on any exception. That includes the NullPointerException thrown when
     * mediaProjection is still null, and ImageReader rejecting a size that startCapture never set.
     */
    final boolean createVirtualDisplay() {
        try {
            Class imageReaderClass = Class.forName("android.media.ImageReader");
            // newInstance is static, so the class passed as receiver is ignored. The last argument
            // limits the reader to one queued image.
            this.imageReader = imageReaderClass.getDeclaredMethod("newInstance", Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE).invoke(imageReaderClass, this.screenWidth, this.screenHeight, 1, 1);
            Surface surface = (Surface) imageReaderClass.getMethod("getSurface").invoke(this.imageReader);
            Class callbackClass = Class.forName("android.hardware.display.VirtualDisplay$Callback");
            Method method = this.mediaProjection.getClass().getMethod("createVirtualDisplay", String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Surface.class, callbackClass, Handler.class);
            // From target SDK 34 the platform wants a callback registered before the capture.
            ((MediaProjection) this.mediaProjection).registerCallback(new MediaProjection.Callback() { }, null);
            // The flag is read as a static field and parsed from its string form.
            int autoMirrorFlag = Integer.parseInt(ReflectUtil.getStaticField("android.hardware.display.DisplayManager", "VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR").toString());
            // The display is named after this class and gets no callback or handler. Its frames
            // land on the reader's surface.
            this.virtualDisplay = method.invoke(this.mediaProjection, getClass().getName(), this.screenWidth, this.screenHeight, this.densityDpi, autoMirrorFlag, surface, null, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Expects createVirtualDisplay to have succeeded first. Otherwise imageReader is null, and the
     * exception path shows the failure toast.
     */
    final void captureImage() {
        playShutterSound();
        FileOutputStream fileOutputStream = null;
        Bitmap bitmap = null;
        Object image = null;
        try {
            // Returns null when no frame is available. In that case nothing is written and no
            // toast appears, but cleanup still runs.
            image = this.imageReader.getClass().getMethod("acquireLatestImage").invoke(this.imageReader);
            if (image != null) {
                Object[] planes = (Object[]) image.getClass().getMethod("getPlanes").invoke(image);
                Class planeClass = Class.forName("android.media.Image$Plane");
                Object plane = planes[0];
                ByteBuffer buffer = (ByteBuffer) planeClass.getMethod("getBuffer").invoke(plane);
                int pixelStride = Integer.parseInt(planeClass.getMethod("getPixelStride").invoke(plane).toString());
                // Example: width 1080, pixel stride 4 and row stride 4352 give 4352 - 4320 = 32
                // padding bytes. The bitmap below is then 1080 + 32/4 = 1088 pixels wide before
                // being cropped back to 1080.
                int rowPadding = Integer.parseInt(planeClass.getMethod("getRowStride").invoke(plane).toString()) - this.screenWidth * pixelStride;
                // Rows may be padded, so the buffer is copied into a wider bitmap and then cropped
                bitmap = Bitmap.createBitmap(this.screenWidth + rowPadding / pixelStride, this.screenHeight, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, this.screenWidth, this.screenHeight, null, true);
                fileOutputStream = new FileOutputStream(getTempPath());
                // Written at quality 100 here; saveRotatedJpeg later re-encodes the temp file at
                // quality 80.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.close();
                // Cleared so the finally block does not close the stream a second time.
                fileOutputStream = null;
                // The written temp file is saved on the saver's thread, not on this UI thread.
                takeScreenshot();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(this.mContext.getString(R.string.lion_toast_screenshot_fail));
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (image != null) {
                try {
                    image.getClass().getMethod("close").invoke(image);
                } catch (Exception e3) {
                }
            }
            // The display is released and the projection stopped after success, failure and an
            // empty frame alike, and errors from these calls are swallowed.
            if (this.virtualDisplay != null) {
                try {
                    this.virtualDisplay.getClass().getMethod("release").invoke(this.virtualDisplay);
                } catch (Exception e4) {
                }
            }
            if (this.mediaProjection != null) {
                try {
                    this.mediaProjection.getClass().getMethod("stop").invoke(this.mediaProjection);
                } catch (Exception e5) {
                }
            }
        }
    }

    @Override
    public void startCapture(int width, int height, int densityDpi) {
        Logger.logInfo("Logger", "startScreenShot----------------------");
        this.screenHeight = height;
        this.screenWidth = width;
        this.densityDpi = densityDpi;
        ScreenCapture.lock();
        // The listener links ScreenCapture's result back to this instance, so its projection
        // reaches the mediaProjection field.
        ScreenCapture.setListener(new RootShotListener(this));
        Intent intent = new Intent(this.mContext, RequestScreenshotActivity.class);
        // Required when starting an activity from a context that may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mContext.startActivity(intent);
    }

}
