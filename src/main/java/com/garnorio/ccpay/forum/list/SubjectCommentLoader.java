/*
 * Builds one SubjectCommentInfo from two requests run as a CompositeRequest: comment details and a
 * comment list for the same subject id. createResultHolder supplies the empty holder, and fillBean
 * writes each sub-result into it by position.
 */
package com.garnorio.ccpay.forum.list;

import android.content.Context;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.download.SubjectCommentInfo;
import com.garnorio.ccpay.queue.api.praise.CommentInfoRequest;
import com.garnorio.ccpay.forum.praise.CommentListRequest;
import com.garnorio.ccpay.queue.CompositeRequest;
import com.garnorio.ccpay.queue.RequestListener;

import java.util.List;

/**
 * 评论详细信息以及评论列表
 */
public class SubjectCommentLoader extends CompositeRequest {

	public SubjectCommentLoader(Context context, String subjectId, RequestListener callback) {
		super(context, callback);
		// The sub-requests get null listeners because their data reaches fillBean by position;
		// this order fixes what cases 0 and 1 receive. The list request takes fixed arguments 1
		// and 10.
		addRequests(new CommentInfoRequest(context, subjectId, null),
				new CommentListRequest(context, subjectId, 1, 10, null));
	}

	@Override
	protected Object createResultHolder() {
		return createBean();
	}

	protected void fillBean(int position, SubjectCommentInfo bean, Object data) {
		switch (position) {
		case 0:
			bean.comment = (CommentBean) data;
			break;
		case 1:
			// The raw List is appended unchecked, relying on comments being non-null in a new
			// SubjectCommentInfo; positions other than 0 and 1 are ignored.
			bean.comments.addAll((List) data);
			break;
		}
	}

	@Override
	protected void fillBean(int position, Object holder, Object data) {
		fillBean(position, (SubjectCommentInfo) holder, data);
	}

	/**
	 * Protected so a subclass can return a subtype; the cast in the untyped override expects a
	 * SubjectCommentInfo.
	 */
	protected SubjectCommentInfo createBean() {
		return new SubjectCommentInfo();
	}
}
