package com.garnorio.ccpay.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.ccpay.util.launcher.PageLauncher;

/**
 * The floating button over the game: a tap opens its menu, whose items open the user centre.
 */
public class FloatingMenu extends LinearLayout implements View.OnClickListener {

    private View items;

    public FloatingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the button on the activity, once.
     */
    public static void show(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content.findViewById(R.id.lion_floating_button) != null) {
            return;
        }
        FloatingMenu menu = (FloatingMenu) ViewInflater.inflate(activity, R.layout.lion_layout_floating);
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
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lion_floating_button) {
            items.setVisibility(items.getVisibility() == VISIBLE ? GONE : VISIBLE);
            return;
        }
        items.setVisibility(GONE);
        if (id == R.id.lion_floating_user_center) {
            PageLauncher.startDefaultPage(getContext());
        }
    }
}
