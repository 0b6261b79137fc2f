/*
 * System-message list. The first loadData posts page 1 with SystemMessageFirstPageCallback. Later
 * loadData calls move the messages gathered by addMessages into the data list and show either the
 * content or the no-messages text. Further pages come through onLoadMore and onScrollTop with
 * SystemMessageCallback, with 10 items per request.
 */
package com.garnorio.ccpay.ui;

import android.content.Context;

import com.garnorio.ccpay.adapter.BindingListAdapter;
import com.garnorio.ccpay.adapter.SystemMessageAdapter;
import com.garnorio.ccpay.bean.SystemMessageBean;
import com.garnorio.ccpay.queue.protocol.SystemMessageProtocol;
import com.garnorio.ccpay.fragment.FooterListFragment;
import com.garnorio.pay.sdk.msg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * =================================================================================================
 * 系统消息
 */
public class SystemMessageFragment extends FooterListFragment<SystemMessageBean> {

    /**
     * Buffer filled by addMessages and copied into the shown list by loadData; it is cleared and
     * nulled in onReleaseFooter.
     */
    private List<SystemMessageBean> messages = new ArrayList<SystemMessageBean>();
    /**
     * Set before the first request is posted, so only the first loadData goes to the server.
     */
    private boolean firstPageRequested;

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        // The first page comes from the server; its answer shows it through refresh().
        if (!firstPageRequested) {
            firstPageRequested = true;
            new SystemMessageProtocol(activity, 1, 10, new SystemMessageFirstPageCallback(this)).postRequest();
            return;
        }
        addDataList(messages);
        notifyDataSetChanged();

        // Checks the total shown count, so a first page of exactly 10 enables loading more.
        if (10 == getDataCount()) {
            enableOnScroll();
        }

        if (isEmpty()) {
            showError(getString(R.string.lion_text_system_msg_1));
        } else {
            showContent();
        }
    }

    @Override
    protected void onReleaseFooter() {
        if (messages != null) {
            messages.clear();
            messages = null;
        }
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        if (!isFooterLoading()) {
            setFooterVisible(true);
            onScrollTop();
        }
    }

    @Override
    protected void onScrollTop() {
        super.onScrollTop();
        new SystemMessageProtocol(activity, getPageCount(), 10, new SystemMessageCallback(this)).postRequest();
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        showContent();
    }

    /**
     * 添加需要显示的数据
     */
    public void addMessages(List<SystemMessageBean> messages) {
        // Adds to the buffer only; nothing appears until the next loadData copies it into the
        // list.
        this.messages.addAll(messages);
    }

    @Override
    protected BindingListAdapter<SystemMessageBean> createAdapter() {
        return new SystemMessageAdapter(activity, getDataList());
    }
}
