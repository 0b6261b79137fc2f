package com.garnorio.ccpay.video.recorder;

/**
 * On the recording thread: the muxer waits for the encoders' tracks, and the encoders start.
 */
class RecordNotifyTask implements Runnable {
    final ScreenRecorder recorder;

    RecordNotifyTask(ScreenRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        // The track count is set before any encoder starts: 2 with audio, 1 without. This way the
        // muxer also expects the audio track when there is one.
        recorder.muxer.setExpectedTrackCount(recorder.audioEncoder != null ? 2 : 1);
        recorder.videoEncoder.start();
        if (recorder.audioEncoder != null) {
            recorder.audioEncoder.start();
        }
    }
}
