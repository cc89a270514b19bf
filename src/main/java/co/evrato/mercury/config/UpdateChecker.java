/*
 * Compares dot-separated version strings and classifies an app version against a minimum and a
 * recommended version, logging the outcome.
 */
package co.evrato.mercury.config;

import co.evrato.mercury.MLog;

public class UpdateChecker {
    private static final String logTag = UpdateChecker.class.getSimpleName();

    public enum UpdateStatus {
        UP_TO_DATE,
        MUST_UPDATE,
        SHOULD_UPDATE
    }

    /**
     * Compare two dot-separated version strings
     * @param version1 the version string to be compared
     * @param version2 version used to compare version1 with
     * @return -1 if version1 is smaller than version2, 1 if version1 is bigger than version2, 0 otherwise
     */
    public static int compareVersions(String version1, String version2) {
        // split takes a regular expression, so the dot is escaped.
        String[] firstVersionSplit = version1.split("\\.");
        String[] secondVersionSplit = version2.split("\\.");

        int parts = 0;
        // Skips leading components that are equal as text; for example, 1.2.3 against 1.10 stops
        // at index 1.
        while(parts < firstVersionSplit.length && parts < secondVersionSplit.length && firstVersionSplit[parts].equals(secondVersionSplit[parts])) {
            parts++;
        }

        if(parts < firstVersionSplit.length && parts < secondVersionSplit.length) {
            // The first differing component is compared as an integer, so "2" against "10" gives
            // -1. A non-numeric component makes Integer.valueOf throw NumberFormatException.
            return Integer.signum(Integer.valueOf(firstVersionSplit[parts]).compareTo(Integer.valueOf(secondVersionSplit[parts])));
        } else {
            // Reached when one string is a prefix of the other, so the one with more components
            // counts as larger: 1.2 against 1.2.0 gives -1.
            return Integer.signum(firstVersionSplit.length - secondVersionSplit.length);
        }
    }

    public static UpdateStatus checkForUpdate(String appVersion, String minVersion, String recommendedVersion) {
        final boolean mustUpdate = UpdateChecker.compareVersions(appVersion, minVersion) < 0;
        final boolean shouldUpdate = UpdateChecker.compareVersions(appVersion, recommendedVersion) < 0;

        UpdateStatus updateStatus;
        // The minimum check takes priority: app 1.0 with minimum 1.1 and recommended 2.0 yields
        // MUST_UPDATE, not SHOULD_UPDATE.
        if (mustUpdate) {
            updateStatus = UpdateStatus.MUST_UPDATE;
        }
        else if (shouldUpdate) {
            updateStatus = UpdateStatus.SHOULD_UPDATE;
        }
        else {
            updateStatus = UpdateStatus.UP_TO_DATE;
        }

        MLog.d(logTag, "checkForUpdate" +
            " appVersion=" + appVersion +
            " minVersion=" + minVersion +
            " recommendedVersion=" + recommendedVersion +
            " updateStatus=" + updateStatus);
        return updateStatus;
    }
}
