/*
 * Feeds microphone PCM into an asynchronous audio encoder and hands the encoded output to the
 * recorder's muxer. Each free input buffer gets one read from the AudioRecord of the AudioEncoder
 * given through setEncoder, so setEncoder must run before the codec starts asking for input.
 * Output is written only once the muxer has started. The recorder's shared start time also serves
 * as the last-written timestamp, which keeps written samples from going backwards in time.
 */
package com.garnorio.ccpay.util.video.recorder.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.garnorio.ccpay.video.recorder.ScreenRecorder;

import java.nio.ByteBuffer;

/**
 *
 * 音频编码器配置与回调
 */
public class AudioCodecCallback extends MediaCodec.Callback{

    /**
     * 音频编码器
     */
    private AudioEncoder audioEncoder;

    /**
     * 录制的音频在混合器中的音轨索引
     */
    private int trackIndex = 0;

    private ScreenRecorder screenRecorder;

    public AudioCodecCallback(ScreenRecorder screenRecorder) {
        this.screenRecorder = screenRecorder;
    }

    public void setEncoder(AudioEncoder encoder) {
        this.audioEncoder = encoder;
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        // Each call reads one minimum-size buffer. In AudioRecord's default blocking mode the read
        // waits for data, so input is paced by the microphone.
        int bufferSize = audioEncoder.getBufferSize();
        byte[] audioData = new byte[bufferSize];
        audioEncoder.getAudioRecord().read(audioData, 0, audioData.length);


        ByteBuffer inputBuffer = codec.getInputBuffer(index);
        inputBuffer.clear();
        inputBuffer.put(audioData);

        // The timestamp is the wall-clock time in microseconds when the buffer is queued, not a
        // value derived from the sample count.
        long time = System.nanoTime() / 1000;


        codec.queueInputBuffer(index, 0, audioData.length, time, 0);


    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        final ByteBuffer outputBuffer = codec.getOutputBuffer(index);
        // Codec-config buffers are skipped here; the muxer gets that data through the track format
        // added in onOutputFormatChanged.
        if (screenRecorder.isMuxerStarted() && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
            long t = System.nanoTime() / 1000;
            if (screenRecorder.getStartTime() == 0) {
                screenRecorder.setStartTime(t);
            }
            // startTime holds the last written time, so a sample stamped earlier than it is
            // dropped. Example: the stored time is 5020 and t is 5010, so nothing is written, but
            // the buffer is still released below.
            if(t >= screenRecorder.getStartTime()){
                // The codec's own timestamp is replaced with the current time, so the muxer sees
                // the time of writing.
                info.presentationTimeUs = t;

                outputBuffer.position(info.offset);
                outputBuffer.limit(info.offset + info.size);
                screenRecorder.writeSampleData(trackIndex, outputBuffer, info);

                screenRecorder.setStartTime(t);
            }
        }

        // The buffer is released on every path, dropped samples included, so the codec does not
        // run out of output buffers.
        codec.releaseOutputBuffer(index, false);

    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {

        // A track is added only before the muxer starts, because adding one afterwards throws; a
        // later format change keeps the old index.
        if(!screenRecorder.isMuxerStarted()){
            trackIndex = screenRecorder.addTrack(format);
        }

    }

}
