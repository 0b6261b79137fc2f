package com.garnorio.ccpay.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garnorio.pay.sdk.community.R;

/**
 * A search box: the search button (or emptying the box) tells the listener the query; the clear
 * button resets the search.
 */
public class CustomSearchLayout extends LinearLayout implements View.OnClickListener, TextWatcher {

    private EditText input;
    private SearchListener listener;

    public interface SearchListener {
        void onSearchChanged(String query, boolean fromTextChanged);

        void resetSearch();
    }

    public CustomSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must hold all three ids. A missing input throws here, at inflate time.
        input = (EditText) findViewById(R.id.lion_layout_search_input);
        input.addTextChangedListener(this);
        findViewById(R.id.lion_layout_search_button).setOnClickListener(this);
        findViewById(R.id.lion_layout_search_clear).setOnClickListener(this);
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener, the clear button does not empty the box either.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.lion_layout_search_clear) {
            // Emptying the box fires afterTextChanged, so the listener gets onSearchChanged("",
            // true) before resetSearch.
            input.setText("");
            listener.resetSearch();
        } else {
            // The query is trimmed, so a query of only spaces arrives empty, with fromTextChanged
            // false.
            listener.onSearchChanged(input.getText().toString().trim(), false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the change to an empty box is reported. Typed text reaches the listener only
        // through the search button.
        if (s.length() == 0 && listener != null) {
            listener.onSearchChanged("", true);
        }
    }
}
