package com.garnorio.ccpay.bean.download;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.ReplyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment and the first page of its floor.
 */
public class SubjectCommentInfo {
    public CommentBean comment;
    /**
     * Starts empty and is never null, so a comment without replies needs no check.
     */
    public List<ReplyBean> comments = new ArrayList<>();
}
