package com.garnorio.ccpay.util.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.PageActivity;
import com.garnorio.ccpay.ui.UserCenterFragment;

/**
 * Opens the SDK's pages in the page host.
 */
public class PageLauncher {

    public static void startPage(Context context, String title, Class<?> page, Bundle args) {
        Intent intent = new Intent(context, PageActivity.class);
        // The host gets only the class name and builds the page from it.
        intent.putExtra(PageActivity.EXTRA_PAGE, page.getName());
        intent.putExtra(PageActivity.EXTRA_TITLE, title);
        // args may be null, as for the user centre.
        intent.putExtra(PageActivity.EXTRA_ARGS, args);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The user centre.
     */
    public static void startDefaultPage(Context context) {
        startPage(context, context.getString(R.string.lion_text_user_center), UserCenterFragment.class, null);
    }
}
