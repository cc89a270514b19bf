/*
 * Null or empty emails fail; others must fully match Android's EMAIL_ADDRESS pattern.
 */
package co.evrato.mercury.tools;

import android.text.TextUtils;
import android.util.Patterns;

public class ValidationTools {

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
