package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;

/**
 * Wraps a page's content and shows, in its place, the loading state, the empty text or an error
 * whose tap reloads.
 */
public class LoadingLayout extends FrameLayout implements View.OnClickListener {

    private View contentView;
    private View loadingView;
    private TextView emptyView;
    private TextView errorView;
    private OnLoadingAction action;

    public interface OnLoadingAction {
        void onReload();
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = findViewById(R.id.lion_layout_loading_progress);
        emptyView = (TextView) findViewById(R.id.lion_layout_loading_empty);
        errorView = (TextView) findViewById(R.id.lion_layout_loading_error);
        // The error view must exist. The loading and empty views may be missing because show skips
        // nulls.
        errorView.setOnClickListener(this);
    }

    /**
     * Takes the content view's place in its parent and holds it; without a parent this layout
     * becomes the page's root.
     */
    public void attachContentView(View parentView, int contentViewId) {
        // The id may be the passed view's own, in which case that view is the content.
        contentView = parentView.getId() == contentViewId ? parentView : parentView.findViewById(contentViewId);
        // The content's layout params and index pass to this layout, so it takes the same slot in
        // the parent.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            parent.removeView(contentView);
            parent.addView(this, index, params);
        }
        // The content goes under the state views at index 0 and fills this layout.
        addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The layout starts in the loading state, with the content hidden.
        setLoadingState(0);
    }

    public void setOnLoadingAction(OnLoadingAction action) {
        this.action = action;
    }

    private void show(View shown) {
        // Exactly one view shows and the others are gone. Null views, such as the content before
        // attach, are skipped.
        View[] all = {contentView, loadingView, emptyView, errorView};
        for (View view : all) {
            if (view != null) {
                view.setVisibility(view == shown ? VISIBLE : GONE);
            }
        }
    }

    /**
     * 0 shows the loading state.
     */
    public void setLoadingState(int state) {
        // Any other state changes nothing.
        if (state == 0) {
            show(loadingView);
        }
    }

    public void showContent() {
        show(contentView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    /**
     * Shows the error text (the default one when null); a tap on it reloads.
     */
    public void setLoadingInfo(int loadingStateInErrorView, int errorViewImgResId, String errorTxt, int buttonTxt) {
        errorView.setText(errorTxt == null ? getContext().getString(R.string.lion_text_loading_error) : errorTxt);
        show(errorView);
    }

    @Override
    public void onClick(View v) {
        if (action != null) {
            action.onReload();
        }
    }
}
