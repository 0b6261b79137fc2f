/*
 * Mutable record of one download: where it comes from, where it is written, byte counts,
 * timestamps and a numeric state, passed between tasks, the store and listeners.
 */
package com.garnorio.ccpay.download;

/**
 * All the important information for our download.
 */
public class DownloadInfo{
    public int id;
    public long startTime;
    public String downloadFrom;

    /**
     * 下载时的状态信息
     */
    public long completedTime;
    public int currentBytes;
    public int totalBytes;
    public int state;

    /**
     * 下载内容的相关信息
     */
    public String packageName;
    public String apkName;
    public String iconUrl;
    public String downloadUrl;
    public String destinationPath;

}
