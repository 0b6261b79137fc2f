/*
 * Help list screen: loadData posts a HelpListProtocol whose HelpListCallback appends the results,
 * and createAdapter binds a HelpAdapter to the base class's data list.
 */
package com.garnorio.ccpay.ui;

import android.content.Context;

import com.garnorio.ccpay.adapter.BindingListAdapter;
import com.garnorio.ccpay.adapter.HelpAdapter;
import com.garnorio.ccpay.bean.HelpBean;
import com.garnorio.ccpay.queue.protocol.HelpListProtocol;
import com.garnorio.ccpay.fragment.FooterListFragment;

/**
 * 帮助列表
 */
public class HelpListFragment extends FooterListFragment<HelpBean> {
    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        // A new callback is made for each load, and each one holds this fragment.
        new HelpListProtocol(activity, new HelpListCallback(this)).postRequest();
    }

    @Override
    protected void onReleaseFooter() {

    }

    @Override
    protected BindingListAdapter<HelpBean> createAdapter() {
        return new HelpAdapter(activity, getDataList());
    }
}
