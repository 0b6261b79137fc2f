package com.garnorio.ccpay.view.praise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.DownloadItem;
import com.garnorio.ccpay.forum.praise.SubjectPraiseTask;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.util.TimeUtils;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * A post's praise count; a tap praises the post once.
 */
public class CommunitySubjectPraiseView extends TextView implements View.OnClickListener {

    private String subjectId;
    private DownloadItem item;

    public CommunitySubjectPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Binds a post to the view. praised marks the view selected.
     */
    public void setPraiseData(String subjectId, int praiseCount, boolean praised, DownloadItem item) {
        this.subjectId = subjectId;
        this.item = item;
        setText(TimeUtils.formatCount(praiseCount, 999));
        setSelected(praised);
    }

    @Override
    public void onClick(View v) {
        // With no bound item, or an item already praised, nothing is sent.
        if (item == null || item.praised) {
            return;
        }
        // The item is kept so the answer updates the post it was sent for, even if the view has
        // been bound to another post by then.
        final DownloadItem praisedItem = item;
        new SubjectPraiseTask(getContext(), subjectId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                praisedItem.praised = true;
                // 10001: the server already counted this praise.
                praisedItem.praiseCount += (Boolean) ((Pair<?, ?>) result).second ? 1 : 0;
                // The view is redrawn only while it still shows that item, so a reused view keeps
                // its new post's data.
                if (praisedItem == item) {
                    setPraiseData(subjectId, praisedItem.praiseCount, true, praisedItem);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(getContext(), msg);
            }
        }).postRequest();
    }
}
