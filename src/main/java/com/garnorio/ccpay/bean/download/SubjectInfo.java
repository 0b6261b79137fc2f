package com.garnorio.ccpay.bean.download;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.bean.DownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A post and the first page of its comments.
 */
public class SubjectInfo {
    public DownloadItem item;
    /**
     * Starts empty and is never null. Ten entries mean a full first page, and more may follow.
     */
    public List<CommentBean> related = new ArrayList<>();
}
