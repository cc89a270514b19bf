package co.evrato.mercury.tools;

import android.text.TextUtils;

/**
 * PrefsTools with the values encrypted by EncryptionTools. A missing key reads as "".
 */
public class SecurePrefsTools {

    public static String readString(String key) {
        String encrypted = PrefsTools.readString(key);
        return TextUtils.isEmpty(encrypted) ? encrypted : EncryptionTools.decrypt(encrypted);
    }

    public static void writeString(String key, String value) {
        PrefsTools.writeString(key, TextUtils.isEmpty(value) ? value : EncryptionTools.encrypt(value));
    }
}
