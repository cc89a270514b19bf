/*
 * Wraps text in double or single quotes; null becomes "null" inside them.
 */
package co.evrato.mercury.tools;

public class StringTools {

    public static String wrapWithQuotes(String text) {
        return "\"" + text + "\"";
    }

    public static String wrapWithSingleQuotes(String text) {
        return "'" + text + "'";
    }
}
