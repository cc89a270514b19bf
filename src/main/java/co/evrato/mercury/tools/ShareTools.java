package co.evrato.mercury.tools;

import android.app.Activity;
import android.content.Intent;

public class ShareTools {

    public static void share(Activity activity, String text) {
        share(activity, null, text);
    }

    /**
     * Opens the system chooser to share text; title, when given, is the subject and the chooser's
     * title. A null activity does nothing.
     */
    public static void share(Activity activity, String title, String text) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
