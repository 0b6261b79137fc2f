package com.garnorio.ccpay.widget.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.garnorio.pay.sdk.community.R;

/**
 * A video player with a title; it can fill the screen, and tells its action when it is ready.
 */
public class VideoViewEx extends FrameLayout implements MediaPlayer.OnPreparedListener {

    private VideoView videoView;
    private boolean ready;
    private boolean fullScreen;
    private int normalHeight;
    private VideoViewExAction action;

    public interface VideoViewExAction {
        void onVideoReady();
    }

    public VideoViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must hold a VideoView with this id, or every later call fails.
        videoView = (VideoView) findViewById(R.id.lion_layout_video);
        videoView.setOnPreparedListener(this);
    }

    public void setVideoPath(String path) {
        // Not ready again until the new video is prepared.
        ready = false;
        videoView.setVideoPath(path);
    }

    public void setVideoTitle(String title) {
        ((TextView) findViewById(R.id.lion_layout_video_title)).setText(title);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        ready = true;
        // An action set after preparation is not told; isReady still reports it.
        if (action != null) {
            action.onVideoReady();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean full) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params only the flag changes. Asking for the current state again changes
        // nothing, so normalHeight is never overwritten with MATCH_PARENT.
        if (params != null && full != fullScreen) {
            if (full) {
                normalHeight = params.height;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = normalHeight;
            }
            setLayoutParams(params);
        }
        fullScreen = full;
    }

    public void setVideoViewExAction(VideoViewExAction action) {
        this.action = action;
    }
}
