package co.evrato.fancompanion;

/**
 * The build's constants, as the Android build would generate them.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "co.evrato.fancompanion";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.3.1";
  /**
   * Base of the app's own analytics tracker (PUT v1/track).
   */
  public static final String EVRATO_ANALYTICS_BASE_URL = "https://analytics.companion.example/";
}
