// Stand-in for the CameraRecorder library (not served here): builds a CameraRecorder for the
// given lens and listener. The GLSurfaceView gets no preview; the camera is not used.
package com.daasuu.camerarecorder;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class CameraRecorderBuilder {
    private LensFacing lensFacing = LensFacing.FRONT;
    private CameraRecordListener cameraRecordListener;

    public CameraRecorderBuilder(Activity activity, GLSurfaceView glSurfaceView) {
    }

    public CameraRecorderBuilder lensFacing(LensFacing lensFacing) {
        this.lensFacing = lensFacing;
        return this;
    }

    public CameraRecorderBuilder cameraRecordListener(CameraRecordListener cameraRecordListener) {
        this.cameraRecordListener = cameraRecordListener;
        return this;
    }

    public CameraRecorder build() {
        return new CameraRecorder(lensFacing, cameraRecordListener);
    }
}
