package com.garnorio.ccpay.util.video.recorder.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.garnorio.ccpay.video.recorder.ScreenRecorder;

import java.nio.ByteBuffer;

/**
 * The video encoder's output: its track joins the muxer, then each encoded frame is written with
 * its time; the input comes from the encoder's surface.
 */
public class VideoCodecCallback extends MediaCodec.Callback {

    /**
     * Set when the format arrives, before the muxer starts. Until then, 0 is used.
     */
    private int trackIndex = 0;

    private ScreenRecorder screenRecorder;

    public VideoCodecCallback(ScreenRecorder screenRecorder) {
        this.screenRecorder = screenRecorder;
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        e.printStackTrace();
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        ByteBuffer outputBuffer = codec.getOutputBuffer(index);
        // Nothing is written until the muxer runs. Config buffers and empty ones are not samples
        // and are only released.
        if (screenRecorder.isMuxerStarted() && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
            // Each sample's time is the clock at output, in microseconds, in place of the
            // encoder's own.
            long t = System.nanoTime() / 1000;
            // A start time of 0 means nothing has been written yet, so the first sample sets it.
            if (screenRecorder.getStartTime() == 0) {
                screenRecorder.setStartTime(t);
            }
            // Only times no earlier than the last written are kept, so the muxer never sees time
            // go backwards.
            if (t >= screenRecorder.getStartTime()) {
                info.presentationTimeUs = t;
                outputBuffer.position(info.offset);
                outputBuffer.limit(info.offset + info.size);
                screenRecorder.writeSampleData(trackIndex, outputBuffer, info);
                screenRecorder.setStartTime(t);
            }
        }
        // Every buffer goes back to the codec, written or not; otherwise the encoder runs out of
        // output buffers.
        codec.releaseOutputBuffer(index, false);
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        // A track can only be added before the muxer starts; a format change after that is
        // ignored.
        if (!screenRecorder.isMuxerStarted()) {
            trackIndex = screenRecorder.addTrack(format);
        }
    }
}
