/*
 * Encrypts and decrypts strings with one AES-256 key that getKey creates lazily, caches in a
 * static field and stores as Base64 under KEY_PREF. encrypt and decrypt rely on the same 12-byte
 * IV prefix and 128-bit tag, so values only decrypt with the key that sealed them.
 */
package co.evrato.mercury.tools;

import android.util.Base64;

import co.evrato.mercury.MLog;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with a random key made on first use and kept in the app's private preferences
 * (PrefsTools). A value is Base64 of the 12-byte IV followed by the ciphertext and its tag.
 */
public class EncryptionTools {

    public static final String logTag = "EncryptionTools";
    private static final String KEY_PREF = "key_mercury_encryption_key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private static SecretKey key;

    public static String encrypt(String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // GCM requires that an IV is not reused with one key, so each call draws a fresh one.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The 128-bit tag makes sealed 16 bytes longer than the UTF-8 input: "abc" gives 3 +
            // 16 = 19 bytes, and 12 + 19 = 31 bytes before Base64.
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Unlike decrypt, a failure here is thrown rather than returned as null.
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /**
     * Returns null when the value can't be decrypted, e.g. after the key was lost.
     */
    public static String decrypt(String encrypted) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is the first 12 bytes and the rest is ciphertext plus tag. A wrong key or
            // altered data fails the tag check in doFinal and lands in the catch.
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            MLog.e(logTag, "decrypt error=" + e);
            return null;
        }
    }

    /**
     * Synchronized so that two first callers cannot each generate and store a different key.
     */
    private static synchronized SecretKey getKey() throws Exception {
        if (key == null) {
            String stored = PrefsTools.readString(KEY_PREF);
            // An empty stored value means there is no key yet. A new one is generated and written
            // before it is used.
            if (stored.isEmpty()) {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256);
                key = generator.generateKey();
                PrefsTools.writeString(KEY_PREF, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP));
            } else {
                key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
            }
        }
        return key;
    }
}
