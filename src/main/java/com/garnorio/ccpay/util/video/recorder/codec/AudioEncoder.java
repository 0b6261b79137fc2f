/*
 * Sets up microphone capture at 44100 Hz 16-bit PCM and a mono AAC-LC encoder at 64 kbit/s that
 * runs asynchronously through an AudioCodecCallback. Recording begins inside the constructor,
 * while the codec waits for start(). The constructor also tells the muxer to expect two tracks, so
 * the muxer starts only after both the audio and the video format are added. A setup failure is
 * printed, and any field not yet assigned stays null.
 */
package com.garnorio.ccpay.util.video.recorder.codec;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;

public class AudioEncoder {

    /**
     * 音频录制对象
     */
    private AudioRecord audioRecord;

    /**
     * 音频录制编码器
     */
    private MediaCodec codec;

    /**
     * 音频采样率
     */
    private int mSampleRate;
    private int audioFormat;
    private int channelConfig;
    /**
     * This is the minimum buffer size in bytes from getMinBufferSize, and it is also the size of
     * every read in the callback.
     */
    private int bufferSize;


    /**
     * 初始化麦克风录制与音频编码器，采样率 44100Hz
     */
    public AudioEncoder(AudioCodecCallback audioCodecCallback, MediaMuxerWrapper muxer) {
        try {
            mSampleRate = 44100;
            audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            channelConfig = AudioFormat.CHANNEL_IN_DEFAULT;

            this.bufferSize = AudioRecord.getMinBufferSize(mSampleRate, channelConfig, audioFormat);
            this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, channelConfig, audioFormat, bufferSize);

            // 在编码器配置前开始录音
            audioRecord.startRecording();

            // Key names and the profile value come from MediaFormatReflect by reflection, so a
            // missing field throws into the catch below.
            MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", mSampleRate, 1);
            format.setInteger(MediaFormatReflect.getKeyAacProfile(), MediaFormatReflect.getAacProfileLc());
            format.setInteger(MediaFormatReflect.getKeyBitRate(), 64000);

            // 音频编码器
            codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
            // 编码器配置
            codec.configure(format, null, null, CodecReflect.getEncodeFlag());

            // 由于使用构造方法初始化编码器需要提前配置encoder对象，这里使用二次赋值
            audioCodecCallback.setEncoder(this);
            codec.setCallback(audioCodecCallback);

            // Two tracks means this audio track plus the video track; with the default of one, the
            // muxer would start after the first format arrives.
            muxer.setExpectedTrackCount(2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取音频录制对象
     */
    public AudioRecord getAudioRecord() {
        return this.audioRecord;
    }

    /**
     * 获取音频缓冲区大小
     */
    public int getBufferSize() {
        return this.bufferSize;
    }

    /**
     * 释放麦克风和编码器
     */
    public void release() {
        if (codec != null) {
            try {
                codec.stop();
                codec.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The reference is cleared even when stop or release throws, so a second release skips
            // the codec.
            codec = null;
        }
        if (audioRecord != null) {
            audioRecord.setRecordPositionUpdateListener(null);
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    public void start(){

        try {
            // Any exception here is ignored, including the NullPointerException thrown when the
            // constructor failed before creating the codec.
            codec.start();
        } catch (Exception e){
            // 忽略启动异常
        }
    }


}
