/*
 * Shows a list of strings in a dialog and reports the tapped item to an ItemSelectListener. The
 * constructor stores the items and the listener, and initViews fills the ListView through a
 * private adapter that builds plain TextView rows in code instead of inflating them. Tapped rows
 * are handled by an ItemClickListener that is given the dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表对话框
 */
public class ListDialog extends DialogBase {

    /**
     * Left with package access so that code outside this class can reach it; it may be null if the
     * caller passes none.
     */
    ItemSelectListener listener;

    private List<String> items;

    public ListDialog(Context mContext, List<String> items, ItemSelectListener listener ) {
        super(mContext);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void initViews(View mRootView) {

        ListView mListView = (ListView) mRootView.findViewById(R.id.lion_dlg_list_lv);
        // The adapter copies the list when it is created, so changes the caller makes to the list
        // afterwards do not reach the rows on screen.
        mListView.setAdapter(new ListAdapter(getContext(), items));
        mListView.setOnItemClickListener(new ItemClickListener(ListDialog.this));
    }


    /**
     * Adapter whose rows are single TextViews, each showing one string, with its row id equal to
     * its position.
     */
    private static class ListAdapter extends BaseAdapter {

        private ArrayList<String> items;
        private Context mContext;
        private int padingH;
        private int padingV;

        public ListAdapter(Context mContext, List<String> items) {
            this.mContext = mContext;
            // Copies the caller's list; a null list would throw here, while an empty one gives a
            // list with no rows.
            this.items = new ArrayList<String>();
            this.items.addAll(items);
            // The same 10 dp padding is used on every side; it is converted to pixels once here,
            // not again for each row.
            padingH = DisplayUtils.dip2px(mContext, 10);
            padingV = DisplayUtils.dip2px(mContext, 10);
        }

        public String getItemText(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so ids follow the order of the copied list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View mRootView = convertView;
            TextView textView = null;
            // A new row is built only when no recycled view is given; a recycled view is assumed
            // to be a TextView made by this method, and only its text is replaced.
            if (mRootView == null) {
                textView = new TextView(mContext);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setTextColor(mContext.getResources().getColor(R.color.lion_common_black));
                textView.setPadding(padingH, padingV, padingH, padingV);
                mRootView = textView;
            } else {
                textView = (TextView) mRootView;
            }
            textView.setText(getItemText(position));
            return mRootView;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_list;
    }

    /**
     * Receives the text of the chosen row, not its position.
     */
    public static interface ItemSelectListener{
        public void onItemSelected(String itemText);
    }
}
