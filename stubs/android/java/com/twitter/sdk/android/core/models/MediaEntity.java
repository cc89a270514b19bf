/*
 * Stand-in for Twitter Kit (twitter-core / tweet-ui), not served here: only the members the app
 * calls. A photo or video of a tweet; a video has its variants' URLs.
 */
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaEntity {
    @SerializedName("media_url_https")
    public final String mediaUrl;
    @SerializedName("video_info")
    public final VideoInfo videoInfo;

    public MediaEntity(String mediaUrl, VideoInfo videoInfo) {
        this.mediaUrl = mediaUrl;
        this.videoInfo = videoInfo;
    }

    public static class VideoInfo {
        public final List<Variant> variants;

        public VideoInfo(List<Variant> variants) {
            this.variants = variants;
        }

        public static class Variant {
            public final String url;

            public Variant(String url) {
                this.url = url;
            }
        }
    }
}
