// Stand-in for the CameraRecorder library (not served here): recording events.
package com.daasuu.camerarecorder;

public interface CameraRecordListener {
    void onRecordStart();

    void onRecordComplete();

    void onError(Exception exception);
}
