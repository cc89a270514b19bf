package co.evrato.mercury.tools;

public class DigitTools {

    /**
     * True when the whole text is a base-10 int, sign allowed.
     */
    public static boolean isInteger(String text) {
        if (text == null) {
            return false;
        }
        try {
            Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
