// Stand-in for mobile-ffmpeg's Config (the library is not served here): the return codes
// FFmpeg.execute gives.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private Config() {
    }
}
