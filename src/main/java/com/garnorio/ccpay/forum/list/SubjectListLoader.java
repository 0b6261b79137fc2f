/*
 * Merges a subject list request and a subject record request for one subject id into a single
 * DownloadTaskGroup via CompositeRequest. The List from position 0 goes into items and the one
 * from position 1 into records; any other position is ignored.
 */
package com.garnorio.ccpay.forum.list;

import android.content.Context;

import com.garnorio.ccpay.bean.download.DownloadTaskGroup;
import com.garnorio.ccpay.queue.api.praise.SubjectListRequest;
import com.garnorio.ccpay.queue.api.praise.SubjectRecordRequest;
import com.garnorio.ccpay.queue.CompositeRequest;
import com.garnorio.ccpay.queue.RequestListener;

import java.util.List;

/**
 * 合并专题列表与记录两个请求的结果
 */
public class SubjectListLoader extends CompositeRequest {

    public SubjectListLoader(Context context, String subjectId, RequestListener callback) {
        super(context, callback);
        // The second request takes the inherited mContext while the first takes the constructor
        // argument. The order of the two requests decides which list fills items and which fills
        // records.
        addRequests(new SubjectListRequest(context, subjectId, "", 1, 10, null), new SubjectRecordRequest(mContext, subjectId, null));
    }

    @Override
    protected Object createResultHolder() {
        return createBean();
    }

    protected void fillBean(int position, DownloadTaskGroup bean, Object data) {
        switch (position) {

            case 0:
                // Both cases append raw Lists unchecked, relying on items and records being
                // non-null on a new DownloadTaskGroup.
                bean.items.addAll((List) data);
                break;
            case 1:
                bean.records.addAll((List) data);
                break;
        }
    }

    @Override
    protected void fillBean(int position, Object holder, Object data) {
        fillBean(position, (DownloadTaskGroup) holder, data);
    }

    /**
     * Called through createResultHolder; a subclass may override it to supply a subtype.
     */
    protected DownloadTaskGroup createBean() {
        return new DownloadTaskGroup();
    }
}
