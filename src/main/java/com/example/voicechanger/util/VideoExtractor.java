/*
 * Runs FFmpeg commands that combine media files and reports the outcome through OnCombineListener.
 * Each method blocks until FFmpeg.execute returns and then calls onCombineSuccess on success,
 * nothing on cancel, or onCombineFailed on any other return code.
 */
package com.example.voicechanger.util;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL;
import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaMuxer;
import android.util.Log;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.example.voicechanger.call_back.OnCombineListener;

public class VideoExtractor {

    MediaExtractor mMediaExtractor, mAudioExtractor;
    MediaMuxer mMediaMuxer;
    private static final String TYPE_VIDEO = "video/";
    private static final String TYPE_AUDIO = "audio/";

    public void mergeMediaAndAudioData(Context context, String outputPath, String inputVideoPath, String inputAudioPath, OnCombineListener listener) {
         // Copies the first video stream of the video unchanged and replaces its sound with the
         // first audio stream of inputAudioPath, re-encoded to AAC.
         int rc = FFmpeg.execute(new String[]
                {"-i", inputVideoPath,
                        "-i", inputAudioPath,
                        "-c:v", "copy", "-c:a", "aac", "-strict", "experimental",
                        "-map", "0:v:0", "-map", "1:a:0",
                        outputPath
                });

        if (rc == RETURN_CODE_SUCCESS) {
            listener.onCombineSuccess(outputPath, inputAudioPath);
        } else if (rc == RETURN_CODE_CANCEL) {
            // cancelled: nothing to report
        } else {
            // Failure reports the fixed text "error" rather than a path, and the output file is
            // left in place.
            listener.onCombineFailed("error");
        }
    }

    public void mergeAudio(Context context, String outputPath, String inputAudioPath,
                            String ambientAudioPath, OnCombineListener listener) {
        // duration=first makes the mix as long as inputAudioPath.
        String[] command = new String[]{"-i", inputAudioPath, "-i", ambientAudioPath,
                "-filter_complex", "amix=inputs=2:duration=first", outputPath};

        int rc = FFmpeg.execute(command);
        if (rc == RETURN_CODE_SUCCESS) {
            Log.d("=====>#33333333", "RETURN_CODE_SUCCESS: ");
            listener.onCombineSuccess(outputPath, inputAudioPath);
        }else if (rc == RETURN_CODE_CANCEL) {
            Log.d("=====>#33333333", "RETURN_CODE_CANCEL: ");
        } else {
            Log.d("=====>#33333333", "RETURN_CODE_fail: ");
            // On failure the possibly partial output file is deleted, and inputAudioPath rather
            // than the output path is passed to onCombineFailed.
            new SettingFile(context).deleteByPath(outputPath, null);
            listener.onCombineFailed(inputAudioPath);
        }
    }

}
