/*
 * Combines the subject detail request and the related-items request for one subject id into a
 * single SubjectInfo through CompositeRequest. The holder comes from createBean. Each
 * sub-request's data is stored by its position: 0 sets item and 1 fills related.
 */
package com.garnorio.ccpay.forum.list;

import android.content.Context;

import com.garnorio.ccpay.bean.DownloadItem;
import com.garnorio.ccpay.bean.download.SubjectInfo;
import com.garnorio.ccpay.queue.api.praise.SubjectInfoRequest;
import com.garnorio.ccpay.queue.api.praise.SubjectRelatedRequest;
import com.garnorio.ccpay.queue.CompositeRequest;
import com.garnorio.ccpay.queue.RequestListener;

import java.util.List;

/**
 * 专题详细信息以及专题列表
 */
public class SubjectInfoLoader extends CompositeRequest {

    public SubjectInfoLoader(Context context, String subjectId, RequestListener callback) {
        super(context, callback);
        // Order matters: the first request's data must be a DownloadItem and the second's a List,
        // or the casts in fillBean throw. The related request gets an empty string and fixed
        // arguments 1 and 10.
        addRequests(new SubjectInfoRequest(context, subjectId, null), new SubjectRelatedRequest(context, subjectId, "", 1, 10, null));
    }

    @Override
    protected Object createResultHolder() {
        return createBean();
    }

    protected void fillBean(int position, SubjectInfo bean, Object data) {
        switch (position) {
            case 0:
                bean.item = (DownloadItem) data;
                break;
            case 1:
                // Adds to the existing related list rather than replacing it, so the holder's list
                // must already exist; other positions are dropped.
                bean.related.addAll((List) data);
                break;
        }
    }

    @Override
    protected void fillBean(int position, Object holder, Object data) {
        // Bridges the untyped CompositeRequest hook to the typed overload; a holder that is not a
        // SubjectInfo throws ClassCastException.
        fillBean(position, (SubjectInfo) holder, data);
    }

    protected SubjectInfo createBean() {
        return new SubjectInfo();
    }
}
