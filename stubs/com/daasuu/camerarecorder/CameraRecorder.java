// Stand-in for the CameraRecorder library (not served here). The camera is a device, kept
// plain: start() notes the time (SystemClock.uptimeMillis) and reports onRecordStart; stop()
// writes a synthetic clip as long as the recording (at least 1 s) with this machine's (Debian's)
// `ffmpeg` on a worker thread (a test pattern, different per lens, with a tone; mp4, H.264 and
// AAC), then reports onRecordComplete, or onError, on the main looper.
package com.daasuu.camerarecorder;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class CameraRecorder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LensFacing lensFacing;
    private final CameraRecordListener listener;
    private String filePath;
    private long startedAt;

    CameraRecorder(LensFacing lensFacing, CameraRecordListener listener) {
        this.lensFacing = lensFacing;
        this.listener = listener;
    }

    public void start(String filePath) {
        this.filePath = filePath;
        startedAt = SystemClock.uptimeMillis();
        if (listener != null) {
            listener.onRecordStart();
        }
    }

    public void stop() {
        if (filePath == null) {
            return;
        }
        String path = filePath;
        long lengthMs = Math.max(1000, SystemClock.uptimeMillis() - startedAt);
        filePath = null;
        new Thread(() -> {
            Exception failure = write(path, lengthMs);
            main.post(() -> {
                if (listener == null) {
                    return;
                }
                if (failure == null) {
                    listener.onRecordComplete();
                } else {
                    listener.onError(failure);
                }
            });
        }, "CameraRecorder-stop").start();
    }

    public void release() {
        filePath = null;
    }

    /** Writes the clip; returns the failure, or null. */
    private Exception write(String path, long lengthMs) {
        String seconds = String.format(Locale.ROOT, "%.3f", lengthMs / 1000.0);
        String picture = lensFacing == LensFacing.BACK ? "testsrc2=size=640x480:rate=30" : "smptebars=size=640x480:rate=30";
        String tone = lensFacing == LensFacing.BACK ? "sine=frequency=440:sample_rate=44100" : "sine=frequency=660:sample_rate=44100";
        try {
            Process process = new ProcessBuilder("ffmpeg", "-y", "-nostdin",
                    "-f", "lavfi", "-i", picture, "-f", "lavfi", "-i", tone, "-t", seconds,
                    "-c:v", "libx264", "-pix_fmt", "yuv420p", "-preset", "ultrafast",
                    "-c:a", "aac", "-b:a", "96k", "-shortest", "-movflags", "+faststart", path)
                    .redirectErrorStream(true).start();
            process.getOutputStream().close();
            String log = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int rc = process.waitFor();
            if (rc != 0 || new File(path).length() == 0) {
                return new IOException("ffmpeg failed (" + rc + "): "
                        + (log.length() > 1000 ? log.substring(log.length() - 1000) : log));
            }
            return null;
        } catch (IOException e) {
            return e;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return e;
        }
    }
}
