/*
 * Fragment with two radio groups that pick a change-log type and a time range, kept as indices
 * that the getters expose. findViews binds the groups and buttons, loadData re-checks the buttons
 * at the stored indices, and onCheckedChanged updates the indices as the user taps. onRelease
 * detaches the listeners and drops the view references.
 */
package com.garnorio.ccpay.changelog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnorio.ccpay.fragment.HandlerFragment;
import com.garnorio.pay.sdk.user.R;

public class ChangeLogFilterView extends HandlerFragment implements RadioGroup.OnCheckedChangeListener {

    public interface LoadingListener {
        void setLoading(boolean loading);
    }

    /**
     * Set through setListener and cleared in onRelease.
     */
    LoadingListener listener;
    private RadioGroup logTypeGroup;
    private RadioGroup timeGroup;
    /**
     * Array index matches typeIndex: 0 all, 1 recharge log, 2 expense log, as wired in findViews.
     */
    private RadioButton[] typeButtons = new RadioButton[3];
    /**
     * Array index matches timeIndex, 0 to 3, from last day to last three months, as wired in
     * findViews.
     */
    private RadioButton[] timeButtons = new RadioButton[4];
    /**
     * The default of 0 checks the first button of each group when loadData runs.
     */
    private int typeIndex = 0;
    private int timeIndex = 0;
    private View rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_activity_wallet_change_log_type;
    }

    @Override
    protected void findViews(View view) {
        this.logTypeGroup = (RadioGroup) view.findViewById(R.id.lion_activity_choice_type_log);
        this.timeGroup = (RadioGroup) view.findViewById(R.id.lion_activity_choice_type_time);
        // One listener serves both groups; onCheckedChanged tells them apart by the checked button
        // id.
        this.logTypeGroup.setOnCheckedChangeListener(this);
        this.timeGroup.setOnCheckedChangeListener(this);
        this.typeButtons[0] = (RadioButton) view.findViewById(R.id.lion_activity_type_all);
        this.typeButtons[1] = (RadioButton) view.findViewById(R.id.lion_activity_type_recharge_log);
        this.typeButtons[2] = (RadioButton) view.findViewById(R.id.lion_activity_type_expense_log);
        this.timeButtons[0] = (RadioButton) view.findViewById(R.id.lion_activity_last_day);
        this.timeButtons[1] = (RadioButton) view.findViewById(R.id.lion_activity_last_week);
        this.timeButtons[2] = (RadioButton) view.findViewById(R.id.lion_activity_last_month);
        this.timeButtons[3] = (RadioButton) view.findViewById(R.id.lion_activity_last_three_month);
        this.rootView = view;
        rootView.setOnClickListener(new RootClickListener(this));
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loadData(Context context) {
        // Restores the stored selection. Checking a grouped RadioButton fires onCheckedChanged,
        // which writes the same index back. An index outside 0-2 or 0-3 throws
        // ArrayIndexOutOfBoundsException here.
        this.typeButtons[this.typeIndex].setChecked(true);
        this.timeButtons[this.timeIndex].setChecked(true);
    }

    public int getTypeIndex() {
        return this.typeIndex;
    }

    public int getTimeIndex() {
        return this.timeIndex;
    }

    /**
     * Call before loadData to preselect a button. There is no range check here, so a bad value
     * fails only when loadData indexes the array.
     */
    public void setTypeIndex(int i) {
        this.typeIndex = i;
    }

    public void setTimeIndex(int i) {
        this.timeIndex = i;
    }

    @Override
    protected void onRelease() {
        // The null checks let onRelease run again, or before findViews, without a
        // NullPointerException.
        if (this.logTypeGroup != null) {
            this.logTypeGroup.setOnCheckedChangeListener(null);
            this.logTypeGroup = null;
        }
        if (this.timeGroup != null) {
            this.timeGroup.setOnCheckedChangeListener(null);
            this.timeGroup = null;
        }
        if (this.rootView != null) {
            this.rootView.setOnClickListener(null);
            this.rootView = null;
        }
        this.listener = null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Type ids and time ids are distinct, so one chain covers both groups. An unknown id, such
        // as -1 when a group is cleared, changes neither index.
        if (checkedId == R.id.lion_activity_type_all) {
            this.typeIndex = 0;
        } else if (checkedId == R.id.lion_activity_type_recharge_log) {
            this.typeIndex = 1;
        } else if (checkedId == R.id.lion_activity_type_expense_log) {
            this.typeIndex = 2;
        } else if (checkedId == R.id.lion_activity_last_day) {
            this.timeIndex = 0;
        } else if (checkedId == R.id.lion_activity_last_week) {
            this.timeIndex = 1;
        } else if (checkedId == R.id.lion_activity_last_month) {
            this.timeIndex = 2;
        } else if (checkedId == R.id.lion_activity_last_three_month) {
            this.timeIndex = 3;
        }
    }

}
