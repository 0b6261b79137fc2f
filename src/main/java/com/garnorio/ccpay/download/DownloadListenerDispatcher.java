/*
 * Forwards each download event to every listener registered on the owning DownloadManager,
 * catching and printing any exception a listener throws so the remaining listeners still run.
 * Error, complete, pause and cancel first drop the task from the manager's URL-keyed map, so
 * addTask accepts that URL again. Cancel also clears the stored URL and deletes the target file
 * before notifying. Start, progress and ready only forward.
 */
package com.garnorio.ccpay.download;

import java.io.File;

/**
 * 统一分发下载事件
 */
class DownloadListenerDispatcher implements DownloadListener {

    /**
     * Owner whose task map and listener list every event reads.
     */
    final DownloadManager manager;

    DownloadListenerDispatcher(DownloadManager manager){
        this.manager = manager;
    }

    @Override
    public void onError(DownloadInfo downloadInfo, String msg) {
        manager.tasks.remove(downloadInfo.downloadUrl);
        // The loop walks a snapshot of the manager's copy-on-write list, so a listener that adds
        // or removes listeners here does not disturb it.
        for(DownloadListener il : manager.listeners){
            try{
                il.onError(downloadInfo, msg);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(DownloadInfo downloadInfo) {
        for(DownloadListener il : manager.listeners){
            try{
                il.onStart(downloadInfo);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {
        for(DownloadListener il : manager.listeners){
            try{
                il.onProgress(downloadInfo);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete(DownloadInfo downloadInfo) {
        // A finished download can be asked for again.
        manager.tasks.remove(downloadInfo.downloadUrl);
        for(DownloadListener il : manager.listeners){
            try{
                il.onComplete(downloadInfo);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause(DownloadInfo downloadInfo) {
        // Pausing frees the URL, so a later addTask with it builds a new task that finds the
        // stored record and resumes.
        manager.tasks.remove(downloadInfo.downloadUrl);
        for(DownloadListener il : manager.listeners){
            try{
                il.onPause(downloadInfo);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReady(DownloadInfo downloadInfo) {
        for(DownloadListener il : manager.listeners){
            try{
                il.onReady(downloadInfo);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCancel(DownloadInfo downloadInfo) {
        // 清除之前记录的下载链接
        manager.clearStoredUrl();
        manager.tasks.remove(downloadInfo.downloadUrl);
        // 删除文件
        File file = new File(downloadInfo.destinationPath);
        file.delete();
        for(DownloadListener il : manager.listeners){
            try{
                il.onCancel(downloadInfo);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
