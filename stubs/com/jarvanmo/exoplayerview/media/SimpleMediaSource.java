// Stand-in for ExoVideoView's SimpleMediaSource (library not served here): names the media
// (a file path or URL) that ExoVideoView plays.
package com.jarvanmo.exoplayerview.media;

public class SimpleMediaSource {
    private final String url;

    public SimpleMediaSource(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
