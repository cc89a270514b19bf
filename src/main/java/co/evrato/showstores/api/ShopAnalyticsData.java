package co.evrato.showstores.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What the shop's pages are told about the app user: the project's reference and the realtime
 * session id.
 */
public class ShopAnalyticsData {

    @Nullable private final String uuidRef;
    @Nullable private final String enmasseId;

    public ShopAnalyticsData(@Nullable String uuidRef, @Nullable String enmasseSessionId) {
        this.uuidRef = uuidRef;
        this.enmasseId = enmasseSessionId;
    }

    /**
     * Empty when none was given.
     */
    @NonNull
    public String getUuidRef() {
        return uuidRef == null ? "" : uuidRef;
    }

    @Nullable
    public String getEnmasseId() {
        return enmasseId;
    }
}
