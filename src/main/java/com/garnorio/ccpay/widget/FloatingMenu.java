package com.garnorio.ccpay.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.screenshot.ScreenshotTaker;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.ccpay.util.launcher.PageLauncher;
import com.garnorio.ccpay.video.StorageDirs;
import com.garnorio.ccpay.video.recorder.RecordController;

/**
 * The floating button over the game: a tap opens its menu, whose items open the user centre, take
 * a screenshot, and start or stop recording the screen.
 */
public class FloatingMenu extends LinearLayout implements View.OnClickListener, RecordController.RecordListener {

    /** One recording at a time, whichever activity shows the button. */
    private static RecordController recordController;

    private View items;

    public FloatingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the button on the activity, once.
     */
    public static void show(Activity activity) {
        // The check is by the button's id, so repeated calls leave one menu per activity.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content.findViewById(R.id.lion_floating_button) != null) {
            return;
        }
        FloatingMenu menu = (FloatingMenu) ViewInflater.inflate(activity, R.layout.lion_layout_floating);
        // The menu is sized to its content, on the start edge and centred vertically.
        content.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    /**
     * Takes the button off the activity.
     */
    public static void hide(Activity activity) {
        View menu = activity.findViewById(R.id.lion_floating_menu);
        if (menu != null) {
            ((ViewGroup) menu.getParent()).removeView(menu);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        items = findViewById(R.id.lion_floating_items);
        findViewById(R.id.lion_floating_button).setOnClickListener(this);
        findViewById(R.id.lion_floating_user_center).setOnClickListener(this);
        findViewById(R.id.lion_floating_screenshot).setOnClickListener(this);
        findViewById(R.id.lion_floating_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lion_floating_button) {
            // The button only toggles the items. Any other item hides them first and then acts.
            items.setVisibility(items.getVisibility() == VISIBLE ? GONE : VISIBLE);
            return;
        }
        items.setVisibility(GONE);
        if (id == R.id.lion_floating_user_center) {
            PageLauncher.startDefaultPage(getContext());
        } else if (id == R.id.lion_floating_screenshot) {
            // When create gives null, no screenshot is taken. The capture uses the full display
            // size and density.
            ScreenshotTaker taker = ScreenshotTaker.create(getContext(), getHandler(), StorageDirs.getScreenshotDir());
            if (taker != null) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                taker.startCapture(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
            }
        } else if (id == R.id.lion_floating_record) {
            if (recordController == null) {
                // Made once, with the application context rather than this activity's, and shared
                // by every menu.
                recordController = new RecordController(getContext().getApplicationContext(), getHandler(), StorageDirs.getVideoDir());
            }
            // Each tap makes this menu the listener, so results go to the menu last tapped.
            recordController.setListener(this);
            // One tap toggles: it stops when recording and starts otherwise.
            if (recordController.isRecording()) {
                recordController.stopRecord();
            } else {
                recordController.startRecording();
            }
        }
    }

    @Override
    public void onPreStartRecord() {
    }

    /**
     * The item reads "stop" only after a successful start. A failed start keeps the start text.
     */
    @Override
    public void startRecordResult(boolean succeed) {
        ((TextView) findViewById(R.id.lion_floating_record)).setText(succeed ? R.string.lion_floating_record_stop : R.string.lion_floating_record);
    }

    @Override
    public void stopRecordResult(boolean succeed) {
        ((TextView) findViewById(R.id.lion_floating_record)).setText(R.string.lion_floating_record);
    }
}
