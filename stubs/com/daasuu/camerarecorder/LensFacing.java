// Stand-in for the CameraRecorder library (not served here): which camera records.
package com.daasuu.camerarecorder;

public enum LensFacing {
    FRONT,
    BACK
}
