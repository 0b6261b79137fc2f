package com.garnorio.ccpay.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;
import com.garnorio.ccpay.callback2.ActivityStackManager;
import com.garnorio.ccpay.callback2.CloseNotifier;
import com.garnorio.ccpay.fragment.BackPressFragment;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.ui.WebViewFragment;
import com.garnorio.ccpay.util.PhotoCaptureManager;

/**
 * The SDK's page host: shows the page (fragment) a launcher asks for under a title bar, hands
 * Back and activity results to it, and closes when the session ends.
 */
public class PageActivity extends BaseDlgLoadingFragmentActivity implements ActivityStackManager.ActivityDestroyListener {
    public static final String EXTRA_PAGE = "page";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ARGS = "args";
    /** A web page's address, in the args. */
    public static final String ARG_URL = "url";

    private Fragment page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lion_activity_page);
        ((TextView) findViewById(R.id.lion_page_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.lion_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Registered before the page is built. onDestroy removes it on every path, including when
        // the page class fails to load.
        ActivityStackManager.getInstance().addListener(this);
        try {
            // EXTRA_PAGE must name a Fragment class with a public no-arg constructor. A missing
            // name, an unknown class or a non-Fragment closes the activity.
            page = (Fragment) Class.forName(getIntent().getStringExtra(EXTRA_PAGE)).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
        // args may be null. The URL is then never set.
        page.setArguments(args);
        if (page instanceof WebViewFragment && args != null) {
            ((WebViewFragment) page).setUrl(args.getString(ARG_URL));
        }
        getSupportFragmentManager().beginTransaction().add(R.id.lion_page_content, page).commit();
        // Runs after the add is committed, which does not happen at once.
        if (page instanceof BaseFragment) {
            ((BaseFragment) page).attachContext(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The page may consume Back; otherwise the activity closes.
        if (page instanceof BackPressFragment && ((BackPressFragment) page).onBackPressed()) {
            return;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoCaptureManager sees every result before the page does.
        PhotoCaptureManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
        // page is null when its class failed to load.
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityDestroy() {
        finish();
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().removeListener(this);
        // Only a real close notifies, not a destroy for a configuration change.
        if (isFinishing()) {
            CloseNotifier.getInstance().notifyClose();
        }
        super.onDestroy();
    }
}
