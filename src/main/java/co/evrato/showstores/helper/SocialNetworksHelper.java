package co.evrato.showstores.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Hands a WhatsApp share link (https://api.whatsapp.com/... or whatsapp://...) to the WhatsApp
 * app, or to whatever else opens it when WhatsApp is not installed.
 */
public class SocialNetworksHelper {

    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    public static void sendWhatsapp(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(WHATSAPP_PACKAGE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("SocialNetworksHelper", "No app opens " + url);
        }
    }
}
