/*
 * Stand-in for firebase-dynamic-links(-ktx), not served here (the served 18.0.0 lacks the getters
 * the app's Kotlin assigns through): only the members the app calls. A link is written in the long form (the prefix with link=,
 * apn=, ibi=, isi=, st=, sd=, si= parameters). Shortening asks the backend stand-in
 * (POST {"longDynamicLink": ...} to https://firebasedynamiclinks.example/v1/shortLinks, or the
 * system property "dynamiclinks.api"); when nothing answers, the long link is used as it is.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class DynamicLink {

    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private static final Executor WORKER = Executors.newSingleThreadExecutor();

        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;
        private IosParameters iosParameters;
        private SocialMetaTagParameters socialMetaTagParameters;

        public Uri getLink() { return link; }
        public void setLink(Uri link) { this.link = link; }
        public String getDomainUriPrefix() { return domainUriPrefix; }
        public void setDomainUriPrefix(String prefix) { this.domainUriPrefix = prefix; }
        public Builder setAndroidParameters(AndroidParameters parameters) { androidParameters = parameters; return this; }
        public Builder setIosParameters(IosParameters parameters) { iosParameters = parameters; return this; }
        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) { socialMetaTagParameters = parameters; return this; }

        public DynamicLink buildDynamicLink() {
            if (link == null || domainUriPrefix == null) {
                throw new IllegalArgumentException("A link and a domain URI prefix are needed");
            }
            Uri.Builder builder = Uri.parse(domainUriPrefix).buildUpon().path("/")
                    .appendQueryParameter("link", link.toString());
            if (androidParameters != null && androidParameters.packageName != null) {
                builder.appendQueryParameter("apn", androidParameters.packageName);
            }
            if (iosParameters != null) {
                builder.appendQueryParameter("ibi", iosParameters.bundleId);
                if (iosParameters.appStoreId != null) builder.appendQueryParameter("isi", iosParameters.appStoreId);
            }
            if (socialMetaTagParameters != null) {
                SocialMetaTagParameters social = socialMetaTagParameters;
                if (social.title != null) builder.appendQueryParameter("st", social.title);
                if (social.description != null) builder.appendQueryParameter("sd", social.description);
                if (social.imageUrl != null) builder.appendQueryParameter("si", social.imageUrl.toString());
            }
            return new DynamicLink(builder.build());
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            TaskCompletionSource<ShortDynamicLink> source = new TaskCompletionSource<>();
            Uri longLink;
            try {
                longLink = buildDynamicLink().getUri();
            } catch (IllegalArgumentException e) {
                source.setException(e);
                return source.getTask();
            }
            WORKER.execute(() -> {
                Uri shortLink = askShortLink(longLink);
                // A failed or refused shortening still completes the task here, with the long link
                // given as the short one; in Firebase the task fails with an exception instead.
                Uri result = shortLink != null ? shortLink : longLink;
                source.setResult(new ShortDynamicLink() {
                    @Override public Uri getShortLink() { return result; }
                    @Override public Uri getPreviewLink() { return result.buildUpon().appendQueryParameter("d", "1").build(); }
                });
            });
            return source.getTask();
        }

        private static Uri askShortLink(Uri longLink) {
            String api = System.getProperty("dynamiclinks.api", "https://firebasedynamiclinks.example/v1/shortLinks");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(api).openConnection();
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                JsonObject body = new JsonObject();
                body.addProperty("longDynamicLink", longLink.toString());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    JsonObject answer = JsonParser.parseReader(reader).getAsJsonObject();
                    return answer.has("shortLink") ? Uri.parse(answer.get("shortLink").getAsString()) : null;
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
    }

    public static final class AndroidParameters {
        final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {
            private final String packageName;

            /** The app's own package, which is named by the link's host app when it is opened. */
            public Builder() {
                // The no-argument builder leaves the package null in this stub, so
                // buildDynamicLink writes no apn parameter; the Firebase builder fills in the
                // calling app's package name instead.
                this(null);
            }

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static final class IosParameters {
        final String bundleId;
        final String appStoreId;

        IosParameters(String bundleId, String appStoreId) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
        }

        public static final class Builder {
            private final String bundleId;
            private String appStoreId;

            public Builder(String bundleId) { this.bundleId = bundleId; }
            public String getAppStoreId() { return appStoreId; }
            public void setAppStoreId(String appStoreId) { this.appStoreId = appStoreId; }
            public IosParameters build() { return new IosParameters(bundleId, appStoreId); }
        }
    }

    public static final class SocialMetaTagParameters {
        final String title;
        final String description;
        final Uri imageUrl;

        SocialMetaTagParameters(String title, String description, Uri imageUrl) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
        }

        public static final class Builder {
            private String title;
            private String description;
            private Uri imageUrl;

            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public String getDescription() { return description; }
            public void setDescription(String description) { this.description = description; }
            public Uri getImageUrl() { return imageUrl; }
            public void setImageUrl(Uri imageUrl) { this.imageUrl = imageUrl; }
            public SocialMetaTagParameters build() { return new SocialMetaTagParameters(title, description, imageUrl); }
        }
    }
}
