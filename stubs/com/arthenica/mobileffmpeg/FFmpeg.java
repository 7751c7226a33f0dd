// Stand-in for mobile-ffmpeg's FFmpeg (the library is not served here): runs this machine's
// (Debian's) `ffmpeg` with the same arguments, preceded by -y and -nostdin, with no input
// attached, waits for it and returns its exit code (RETURN_CODE_CANCEL when interrupted).
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static final String TAG = "mobile-ffmpeg";

    private FFmpeg() {
    }

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin"));
        command.addAll(Arrays.asList(arguments));
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            Log.e(TAG, "ffmpeg could not be started", e);
            return 1;
        }
        try {
            process.getOutputStream().close(); // nothing is ever typed in
            String output = readAll(process.getInputStream());
            int rc = process.waitFor();
            Log.d(TAG, String.join(" ", command) + " -> " + rc + "\n" + tail(output));
            return rc;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return Config.RETURN_CODE_CANCEL;
        } catch (IOException e) {
            process.destroy();
            Log.e(TAG, "ffmpeg output could not be read", e);
            return 1;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String tail(String output) {
        return output.length() > 2000 ? output.substring(output.length() - 2000) : output;
    }
}
