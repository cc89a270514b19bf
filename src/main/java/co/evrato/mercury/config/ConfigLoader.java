/*
 * Fetches a configuration document over HTTP inside a task given to a worker executor and parses
 * it with Gson into a Config. The result is stored in a static field, and success or failure is
 * reported through a Callback. getLoadedConfig and getConfig both return that last stored value.
 */
package co.evrato.mercury.config;

import co.evrato.mercury.MLog;
import co.evrato.mercury.tools.GsonTools;
import co.evrato.mercury.tools.HttpTools;
import co.evrato.mercury.tools.ThreadTools;

public class ConfigLoader {
    private static final String logTag = ConfigLoader.class.getSimpleName();
    private static Config config;
    public interface Callback {
        void onConfigLoaded(Config config);
        void onFailedToLoadConfig(String cause);
    }

    public static void loadConfig(final String url, final ConfigLoader.Callback callback) {
        // Delegates with a null locale.
        loadConfig(url, null, callback);
    }

    /**
     * The locale is only logged; the request uses url unchanged.
     */
    public static void loadConfig(final String url, final String locale, final ConfigLoader.Callback callback) {
        MLog.d(ConfigLoader.logTag, "loadConfig url=" + url + " locale=" + locale);
        ThreadTools.getWorker().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String confJson = HttpTools.httpGet(url);
                    // The config is stored before the callback runs, so getLoadedConfig called
                    // inside onConfigLoaded returns the new value.
                    ConfigLoader.setConfig(GsonTools.getGson().fromJson(confJson, Config.class));
                    MLog.d(logTag, "loadConfig onSuccess=" + confJson);
                    callback.onConfigLoaded(ConfigLoader.getLoadedConfig());
                } catch (Exception e) {
                    e.printStackTrace();
                    MLog.d(logTag, "loadConfig onError cause=" + e.getMessage());
                    callback.onFailedToLoadConfig(e.getMessage());
                }
            }
        });
    }

    public static Config getLoadedConfig() {
        return config;
    }

    private static Config setConfig(Config conf) {
        config = conf;
        return conf;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static Config getConfig() {
        return config;
    }
}
