/*
 * Builds and shows non-cancelable alert dialogs and long toasts. The shorter showDialog overloads
 * pass through to the eight-argument one: one fills in a null title, and the shortest also passes
 * a null negative button. Button presses go through onNegativeButton and onPositiveButton, which
 * close the dialog before calling the caller's listener.
 */
package co.evrato.mercury.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class PopupTools {

    public static AlertDialog showDialog(Context appContext, int style, String message, String positiveTxt, View.OnClickListener positiveClick) {
        return showDialog(appContext, style, message, null, null, positiveTxt, positiveClick);
    }

    public static AlertDialog showDialog(Context appContext, int style, String message, String negativeTxt, View.OnClickListener negativeClick, String positiveTxt, View.OnClickListener positiveClick) {
        return showDialog(appContext, style, null, message, negativeTxt, negativeClick, positiveTxt, positiveClick);
    }

    public static AlertDialog showDialog(Context appContext, int style, String title, String message, String negativeTxt, View.OnClickListener negativeClick, String positiveTxt, View.OnClickListener positiveClick) {

        AlertDialog.Builder builder = new AlertDialog.Builder(appContext, style);

        // An empty or null title leaves the dialog without a title row.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.setMessage(message);
        // Back presses and outside touches do not dismiss it, so a button press is the only way
        // out.
        builder.setCancelable(false);

        // Null text means no negative button is added; the positive button is always added.
        if (negativeTxt != null) {
            builder.setNegativeButton(negativeTxt, (dialog, which) -> onNegativeButton(negativeClick, dialog, which));
        }

        builder.setPositiveButton(positiveTxt, (dialog, which) -> onPositiveButton(positiveClick, dialog, which));

        AlertDialog dialog = builder.create();
        dialog.show();

        return dialog;
    }

    public static void onNegativeButton(View.OnClickListener listener, DialogInterface dialog, int id) {
        // The dialog is closed before the listener runs, and the listener receives a null view, so
        // it must not use its argument.
        dialog.cancel();

        // check and call the listener
        if (listener != null) {
            listener.onClick(null);
        }
    }

    public static void onPositiveButton(View.OnClickListener listener, DialogInterface dialog, int id) {
        dialog.cancel();

        // check and call the listener
        if (listener != null) {
            listener.onClick(null);
        }
    }

    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);

        // getView can return null for a text toast, and the resize is then skipped; otherwise the
        // first child is assumed to be the message TextView.
        ViewGroup group = (ViewGroup) toast.getView();
        if (group != null) {
            TextView messageTextView = (TextView) group.getChildAt(0);

            // The size is 20 in setTextSize's default scaled-pixel unit.
            messageTextView.setTextSize(20);
        }

        toast.show();
    }
}
