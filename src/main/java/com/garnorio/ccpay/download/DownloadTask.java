/*
 * A priority-2 queue job that downloads one URL into a file with an HTTP range request, resuming
 * from the file's current length. The constructor looks up the stored record for the URL, restores
 * it or starts a new one, saves it and signals ready; the queue later calls execute, which streams
 * the body into the file, saves progress and notifies the DownloadListener callback no more than
 * once per 750 ms, then ends with complete, pause, cancel or error. The running flag is the stop
 * signal: attach or setRunning clears it from another thread, and the read loop checks it between
 * chunks.
 */
package com.garnorio.ccpay.download;

import android.util.Log;

import com.garnorio.ccpay.queue.PriorityTask;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个下载任务，下载器按优先级级别执行
 */
public class DownloadTask extends PriorityTask{

    /** 是否正在下载 */
    private volatile boolean running = true;
    /**
     * Set once execute passes its first check; stopTask uses it to choose between asking a live
     * download to stop and pausing a queued one.
     */
    private boolean started = false;
    /**
     * True when the constructor found a stored record for this same URL.
     */
    private boolean restored;
    /**
     * Set by attach; decides whether a stop ends as a pause or a cancel.
     */
    private boolean cancelOnStop = false;

    /**
     * Set by attach; told when stopping begins and, on pause, when it has finished.
     */
    private TaskListener listener;
    private DownloadListener callback;

    //下载其它数据
    private String apkName;
    private String packageName;
    private long fileSize;
    private String downloadUrl;
    private String iconUrl;
    private String destinationPath;
    private String downloadFrom;

    /**
     * 构造函数
     */
    public DownloadTask(String apkName, String packageName, String downloadUrl, String iconUrl, String destinationPath, String downloadFrom, long fileSize, DownloadListener callback){
        this.apkName = apkName;
        this.packageName = packageName;
        this.fileSize = fileSize;
        this.downloadUrl = downloadUrl;
        this.iconUrl = iconUrl;
        this.destinationPath = destinationPath;
        this.downloadFrom = downloadFrom;
        this.callback = callback;
        init();
    }

    /**
     * 下载发生错误
     */
    private void notifyError(DownloadInfo info, String msg) {
        // Saved before dispatch, so the stored state is already 5 when listeners run.
        DownloadManager.getInstance().persistInfo(info);
        if (callback != null) {
            callback.onError(info, msg);
        }
    }

    /**
     * 下载取消
     */
    private void notifyCancel(DownloadInfo info) {
        // Nothing is saved here; the dispatcher clears the stored URL and deletes the file
        // instead.
        if (callback != null) {
            callback.onCancel(info);
        }
    }

    /**
     * 开始下载
     */
    private void notifyStart(DownloadInfo info) {
        DownloadManager.getInstance().persistInfo(info);
        if (callback != null) {
            callback.onStart(info);
        }
    }

    /**
     * 初始化完成，可以开始执行下载
     */
    private void notifyReady(DownloadInfo info) {
        if (callback != null) {
            callback.onReady(info);
        }
    }

    /**
     * 下载进度发生改变
     */
    private void notifyProgress(DownloadInfo info) {
        // Progress is saved as well as sent, so a restart resumes near the last notified byte
        // count.
        DownloadManager.getInstance().persistInfo(info);
        if (callback != null) {
            callback.onProgress(info);
        }
    }

    /**
     * 下载完成
     */
    private void notifyComplete(DownloadInfo info) {
        DownloadManager.getInstance().persistInfo(info);
        if (callback != null) {
            callback.onComplete(info);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // Matches only when the stored record is for this same URL.
        DownloadInfo downloadInfo = DownloadStore.load(downloadUrl);
        if (downloadInfo == null) {
            restored = false;

            //下载时的状态信息
            downloadInfo = new DownloadInfo();

            //下载内容的相关信息
            downloadInfo.apkName = apkName;
            downloadInfo.packageName = packageName;
            downloadInfo.iconUrl = iconUrl;
            downloadInfo.startTime = System.currentTimeMillis() / 1000;
            downloadInfo.currentBytes = 0;
            downloadInfo.totalBytes = (int) fileSize;
            downloadInfo.downloadUrl = downloadUrl;
            downloadInfo.destinationPath = destinationPath;
            downloadInfo.downloadFrom = downloadFrom;
            downloadInfo.state = 2;

            // 重新下载
            File f = new File(downloadInfo.destinationPath);
            // A fresh task starts from an empty file, so any leftover file at the path is removed.
            f.delete();

            // 存储这条下载数据
            DownloadManager.getInstance().saveInfo(downloadInfo);
        } else {
            // A stored record keeps its byte count; only its state is reset to 2 and saved.
            restored = true;
            downloadInfo.state = 2;
            DownloadManager.getInstance().persistInfo(downloadInfo);
        }
        // 通知可以准备开始下载
        notifyReady(downloadInfo);
    }

    /**
     * 停止下载并监听停止结果
     */
    public void attach(TaskListener listener, boolean cancelOnStop) {
        this.listener = listener;
        this.cancelOnStop = cancelOnStop;
        if (this.listener != null) {
            this.listener.onStopping();
        }
        // Cleared last, so listener and cancelOnStop are already set when the volatile write lets
        // the read loop see the stop.
        running = false;
    }

    /**
     * 下载被暂停
     */
    public void notifyPaused(DownloadInfo downloadInfo){
        DownloadManager.getInstance().persistInfo(downloadInfo);

        if(listener != null){
            listener.onPaused();
        }
        if(callback != null){
            callback.onPause(downloadInfo);
        }
    }

    /**
     * 执行下载
     */
    @Override
    public boolean execute() {
        // A task stopped before the queue reached it does nothing.
        if(!running){
            return false;
        }

        started = true;
        // Reloaded because the stored record may have been replaced since construction, for
        // example by a task for another URL.
        DownloadInfo downloadInfo = DownloadStore.load(downloadUrl);

        if (downloadInfo == null) {
            //下载时的状态信息
            downloadInfo = new DownloadInfo();

            //下载内容的相关信息
            downloadInfo.apkName = apkName;
            downloadInfo.packageName = packageName;
            downloadInfo.iconUrl = iconUrl;
            downloadInfo.startTime = System.currentTimeMillis() / 1000;
            downloadInfo.currentBytes = 0;
            downloadInfo.totalBytes = (int) fileSize;
            downloadInfo.downloadUrl = downloadUrl;
            downloadInfo.destinationPath = destinationPath;
            downloadInfo.downloadFrom = downloadFrom;
            downloadInfo.state = 2;

            // 重新下载
            File f = new File(downloadInfo.destinationPath);
            f.delete();
        } else if (downloadInfo.state == 3) {
            // 重新下载
            downloadInfo.currentBytes = 0;
            // A record stored as complete (3) is downloaded again from byte 0 and its file
            // deleted.
            downloadInfo.state = 2;
            // 删除文件
            File file = new File(downloadInfo.destinationPath);
            file.delete();
        }

        // When the stored path differs from the one passed in, the byte count and state are reset;
        // the file opened below is still the stored path.
        if (!destinationPath.equals(downloadInfo.destinationPath)) {
            // 重新下载
            downloadInfo.currentBytes = 0;
            downloadInfo.state = 2;
        }

        RandomAccessFile outputStream = null;
        InputStream input = null;

        try {
            File file = new File(downloadInfo.destinationPath);
            if (!file.exists()) {
                file.createNewFile();
            }

            // The resume point is the file's real length, not the stored count: a 3000-byte file
            // with fileSize 10000 requests "bytes=3000-", while a 10000-byte file restarts at 0.
            int currentBytes = (int) file.length();
            // 已有文件不小于总大小时从头开始下载
            if (currentBytes >= fileSize) {
                currentBytes = 0;
            }
            downloadInfo.currentBytes = currentBytes;

            // Spaces are percent-encoded; other characters are sent as given.
            URL url = new URL(downloadInfo.downloadUrl.replaceAll(" ", "%20"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // setFollowRedirects is static, so it applies to every HttpURLConnection in the
            // process, not just conn.
            HttpURLConnection.setFollowRedirects(true);
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Referer", downloadUrl);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Range", "bytes=" + currentBytes + "-");
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            conn.setRequestProperty("Connection", "Keep-Alive");

            // getInputStream sends the request; an HTTP error status throws and ends in the catch
            // below as an error.
            input = conn.getInputStream();
            // 服务器不支持断点续传时返回整个文件，从头写起
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                // A plain 200 reply carries the whole file, so writing restarts at offset 0 over
                // the old bytes.
                currentBytes = 0;
                downloadInfo.currentBytes = 0;
            }

            // Start is announced only after the server answered, with the offset actually used.
            notifyStart(downloadInfo);

            // Each read takes up to 16384 bytes.
            byte[] buffer = new byte[1024 * 16];
            int temp = 0;
            // Mode "rwd" writes each chunk's content to storage synchronously.
            outputStream = new RandomAccessFile(file, "rwd");
            // Writing continues after the bytes already present, e.g. at offset 3000 in the
            // example above.
            outputStream.seek(currentBytes);
            // 标记下载中
            downloadInfo.state = 1;

            long lastNotifyTime = System.currentTimeMillis();

            // running is checked before each read and again after it, so a chunk read after a stop
            // is dropped, not written.
            while (running && (temp = input.read(buffer, 0, buffer.length)) != -1) {
                if (running) {
                    outputStream.write(buffer, 0, temp);
                    currentBytes += temp;
                    downloadInfo.currentBytes = currentBytes;

                    long currentTime = System.currentTimeMillis();
                    // 0.75秒通知一次
                    if (currentTime - lastNotifyTime >= 750) {
                        // If reads arrive every 100 ms, the eighth chunk is the first to pass 750
                        // ms and triggers a save and notify.
                        lastNotifyTime = currentTime;
                        notifyProgress(downloadInfo);
                    }
                }
            }

            if (!running) {
                if (!cancelOnStop) {
                    // Both stop outcomes set state 4; with cancelOnStop the dispatcher then
                    // deletes the file and clears the stored URL.
                    downloadInfo.state = 4;
                    // 通知暂停
                    notifyPaused(downloadInfo);
                } else {
                    downloadInfo.state = 4;
                    notifyCancel(downloadInfo);
                }
            } else {
                // Times are in seconds, matching startTime.
                downloadInfo.completedTime = System.currentTimeMillis() / 1000;
                downloadInfo.state = 3; // 标记已完成

                notifyComplete(downloadInfo);
            }

            outputStream.close();
            input.close();

        } catch (Exception e) {
            Log.v("TAG", e.getMessage() + "");
            // Connect, HTTP status, read and write failures all store state 5 and report an error;
            // the dispatcher then frees the URL so it can be added again.
            downloadInfo.state = 5;
            notifyError(downloadInfo, "网络异常");
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (Exception e1) {
            }
        }

        // Returns false here as well as at the early exit.
        return false;
    }


    @Override
    public int getPriority() {
        return 2;
    }

    public boolean isRestored() {
        return restored;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Used by stopTask for a task still waiting in the queue; clearing it makes execute return at
     * once.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }
}
