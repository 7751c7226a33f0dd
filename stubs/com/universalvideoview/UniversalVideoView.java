// Stand-in for UniversalVideoView (library not served here): a FrameLayout wrapping a framework
// VideoView that does the playing. The callback hears start/pause with the VideoView's
// MediaPlayer (null until prepared; onStart is repeated once it is prepared) and buffering.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class UniversalVideoView extends FrameLayout {
    private final VideoView videoView;
    private MediaPlayer mediaPlayer;
    private VideoViewCallback callback;
    private boolean startRequested;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            if (startRequested && callback != null) {
                callback.onStart(mp);
            }
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (callback != null) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    callback.onBufferingStart(mp);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    callback.onBufferingEnd(mp);
                }
            }
            return false;
        });
    }

    public void setVideoPath(String path) {
        mediaPlayer = null;
        startRequested = false;
        videoView.setVideoPath(path);
    }

    public void start() {
        startRequested = true;
        videoView.start();
        if (callback != null) {
            callback.onStart(mediaPlayer);
        }
    }

    public void pause() {
        startRequested = false;
        videoView.pause();
        if (callback != null) {
            callback.onPause(mediaPlayer);
        }
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void stopPlayback() {
        startRequested = false;
        mediaPlayer = null;
        videoView.stopPlayback();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        videoView.setOnCompletionListener(listener);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    public interface VideoViewCallback {
        /**
         * Nothing in this stub ever calls onScaleChange, since it has no fullscreen switch, unlike
         * the library's UniversalVideoView, whose setFullscreen reports each change through this
         * method.
         */
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }
}
