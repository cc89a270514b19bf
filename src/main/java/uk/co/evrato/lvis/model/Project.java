/*
 * Project-wide settings parsed from JSON, plus language handling. The current language defaults
 * lazily to the first locale marked default, can be changed only to a listed locale, and selects
 * the matching block of settings. loadSettings fetches the raw settings JSON on LViS's executor
 * and hands back a JsonObject, not a Project.
 */
package uk.co.evrato.lvis.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import uk.co.evrato.enmasse.util.ELog;
import uk.co.evrato.enmasse.util.Misc;
import uk.co.evrato.enmasse.util.ResultCallback;
import uk.co.evrato.lvis.core.LViS;

public class Project {
    private String app_settings;
    private String app_settings_digest;

    private int audio_sync_default_delay;
    private int audio_sync_max_delay;
    private int history_ignore;
    private int event_extra_time;

    private JsonObject settings;
    private List<Locale> locales;

    private String tracking_id;
    private String uuid;
    private String embed;

    private String currentLanguage;
    private boolean is_localisation_supported;

    /**
     * Exact string match against each locale's key.
     */
    private boolean hasLanguage(String language) {
        for (Locale locale : locales) {
            if (locale.getLanguage().equals(language)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The URL's middle path segment is the first two characters of the project uuid, and the GET
     * uses a 10 second timeout. The task calls back with either the parsed object or the exception
     * message; a body that is not a JSON object also ends in onFailure.
     */
    public static void loadSettings(final ResultCallback resultCallback) {
        String host = LViS.getInstance().getHost();
        String projectUuid = LViS.getInstance().getProjectUuid();
        final String url = "https://" + host + "/projects/" + projectUuid.substring(0, 2) + "/" + projectUuid + "/settings.json";

        Runnable getProjectSettingsJson = new Runnable() {
            @Override
            public void run() {
                try {
                    ELog.d(LViS.TAG, "loadSettings url=" + url);

                    String json = Misc.httpGet(url, 10000);
                    JsonObject projectJson = new JsonParser().parse(json).getAsJsonObject();

                    ELog.d(LViS.TAG, "loadSettings onSuccess json=" + json);
                    resultCallback.onSuccess(projectJson);
                } catch (Exception e) {
                    e.printStackTrace();

                    String error = e.getMessage();
                    ELog.d(LViS.TAG, "loadSettings onFailed error=" + error);
                    resultCallback.onFailure(error);
                }
            }
        };

        LViS.getExecutorService().execute(getProjectSettingsJson);
    }

    public String getAppSettingsDigest() {
        return app_settings_digest;
    }

    public int getAudioSyncDefaultDelay() {
        return audio_sync_default_delay;
    }

    public int getAudioSyncMaxDelay() {
        return audio_sync_max_delay;
    }

    /**
     * Filled from getDefaultLanguage on first use; if no locale is default it stays null and is
     * looked up again on the next call.
     */
    public String getCurrentLanguage() {
        if (currentLanguage == null) {
            currentLanguage = getDefaultLanguage();
        }

        return currentLanguage;
    }

    /**
     * The first locale flagged default wins; null when none is.
     */
    public String getDefaultLanguage() {
        for (Locale locale : locales) {
            if (locale.isDefault()) {
                return locale.getLanguage();
            }
        }

        return null;
    }

    public String getEmbed() {
        return embed;
    }

    public int getEventExtraTime() {
        return event_extra_time;
    }

    public int getHistoryIgnore() {
        return history_ignore;
    }

    public List<Locale> getLocales() {
        return locales;
    }

    /**
     * Never returns null. An empty object comes back when there are no settings or none for the
     * current language, for example settings holding only "de" while the language is "en".
     */
    public JsonObject getSettings() {
        if (settings != null) {
            String language = getCurrentLanguage();

            JsonElement languageSettings = settings.get(language);
            if (languageSettings != null) {
                return languageSettings.getAsJsonObject();
            }
        }

        return new JsonObject();
    }

    public String getTrackingId() {
        return tracking_id;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isLocalisationSupported() {
        return is_localisation_supported;
    }

    /**
     * Unknown languages are logged and ignored, leaving the current language unchanged.
     */
    public void setCurrentLanguage(String language) {
        ELog.d(LViS.TAG, "setCurrentLanguage language=" + language);

        if (hasLanguage(language)) {
            currentLanguage = language;
        } else {
            ELog.d(LViS.TAG, "attempt to set unknown language=" + language);
        }
    }
}
