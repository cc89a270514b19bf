package co.evrato.showstores.helper;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adds the app's analytics values to a shop URL as query parameters, after the ones it has.
 */
public class URLHelper {

    public static final String UUID_REF_PARAM = "uuid_ref";
    public static final String ENMASSE_ID_PARAM = "enmasse_id";

    @NonNull
    public static String addAnalyticsQuery(@NonNull String url, @NonNull String uuidRef, @Nullable String enmasseId) {
        Uri uri = Uri.parse(url);
        // A page reloaded with its own URL keeps one copy of each value.
        if (uri.getQueryParameter(UUID_REF_PARAM) != null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().appendQueryParameter(UUID_REF_PARAM, uuidRef);
        if (enmasseId != null && !enmasseId.isEmpty()) {
            builder.appendQueryParameter(ENMASSE_ID_PARAM, enmasseId);
        }
        return builder.build().toString();
    }
}
