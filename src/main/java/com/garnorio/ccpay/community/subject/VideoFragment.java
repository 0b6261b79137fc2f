/*
 * Hosts one VideoViewEx and passes path, title and full-screen calls through to it. Playback
 * pauses when the fragment pauses and starts when it resumes. The setters and isVideoReady check
 * that the view exists, so before findViews or after onRelease they do nothing or return false.
 */
package com.garnorio.ccpay.community.subject;

import android.view.View;

import com.garnorio.ccpay.fragment.HandlerFragment;
import com.garnorio.ccpay.widget.video.VideoViewEx;
import com.garnorio.pay.sdk.community.R;

public class VideoFragment extends HandlerFragment  {

    private VideoViewEx videoView;

    @Override
    protected void findViews(View view) {
        videoView = (VideoViewEx) view.findViewById(R.id.lion_layout_media_videoview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_media_videoview;
    }

    public void setVideoPath(String videoPath) {
        if (videoView != null) {
            videoView.setVideoPath(videoPath);
        }
    }

    public void setVideoTitle(String videoTitle) {
        if (videoView != null) {
            videoView.setVideoTitle(videoTitle);
        }
    }

    /**
     * isFullScreen and isPlayingVideo use the view directly, so they need it to exist; call them
     * only between findViews and onRelease.
     */
    public boolean isFullScreen(){
        return videoView.isFullScreen();
    }

    public boolean isPlayingVideo(){
        return videoView.isPlaying();
    }

    @Override
    public boolean isVideoReady(){
        return videoView != null&&videoView.isReady();
    }

    public void setFullScreen(boolean isFull){
        if(videoView!=null){
            videoView.setFullScreen(isFull);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    protected void onRelease() {
        if(videoView !=null){
            // The view's action listener is detached before the reference is dropped.
            videoView.setVideoViewExAction(null);
            videoView.removeAllViews();
            videoView=null;
        }
    }
}
