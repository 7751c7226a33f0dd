// Stand-in for ExoVideoView (library not served here): a FrameLayout over a framework VideoView
// with a plain tap-to-pause/resume control. The orientation listener hears 0 (portrait) or 1
// (landscape) when the view's configuration turns; back leaves landscape first, then goes back.
package com.jarvanmo.exoplayerview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.jarvanmo.exoplayerview.media.SimpleMediaSource;

public class ExoVideoView extends FrameLayout {
    private final VideoView videoView;
    private SimpleMediaSource current;
    private OrientationListener orientationListener;
    private int controllerDisplayMode;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        });
    }

    public void play(SimpleMediaSource mediaSource) {
        play(mediaSource, true);
    }

    public void play(SimpleMediaSource mediaSource, boolean playWhenReady) {
        if (mediaSource != current) {
            current = mediaSource;
            videoView.setVideoPath(mediaSource.getUrl());
        }
        if (playWhenReady) {
            videoView.start();
        } else {
            videoView.pause();
        }
    }

    public void setOrientationListener(OrientationListener listener) {
        orientationListener = listener;
    }

    /**
     * The display mode is only stored in this stub and nothing reads it, unlike the library's
     * ExoVideoView, which passes it on to its controller to choose which controls show.
     */
    public void setControllerDisplayMode(int displayMode) {
        controllerDisplayMode = displayMode;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (orientationListener != null) {
            orientationListener.onOrientationChange(
                    newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Activity activity = activity();
        if (activity != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        if (activity != null) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }

    public void releasePlayer() {
        videoView.stopPlayback();
        current = null;
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface OrientationListener {
        void onOrientationChange(int orientation);
    }
}
