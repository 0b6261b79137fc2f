/*
 * Holds two public lists, one of DownloadItem and one of DownloadRecord, both starting empty.
 */
package com.garnorio.ccpay.bean.download;

import com.garnorio.ccpay.bean.DownloadRecord;
import com.garnorio.ccpay.bean.DownloadItem;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskGroup {

    public List<DownloadItem> items = new ArrayList<>();

    public List<DownloadRecord> records = new ArrayList<>();

}
