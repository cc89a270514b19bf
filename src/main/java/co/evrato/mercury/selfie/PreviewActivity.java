/*
 * Takes the picture held by BitmapHolder, mirrors it for the front camera, and shows it under a
 * filter image that Glide loads from a URL extra. Save and share both go through saveToGallery,
 * which merges the photo with whatever filter has loaded into one JPEG in MediaStore and returns
 * its Uri. Button labels, share text and caption come from intent extras. After each successful
 * save or share, the caption is sent with a local analytics broadcast as the filter name.
 */
package co.evrato.mercury.selfie;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import co.evrato.fc.selfies.R;
import co.evrato.mercury.selfie.model.filter.Filter;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows the picture taken by SelfieActivity (from BitmapHolder) under its filter, and saves it to
 * the gallery or shares it as one JPEG.
 */
public class PreviewActivity extends AppCompatActivity {

    public static final String TAG = "PreviewActivity";

    public ImageView photoView;
    public ImageView filterView;
    public Bitmap photo;
    public String shareText;
    public String caption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie_preview);

        // Without a held picture there is nothing to show or save, so the screen closes before any
        // view is set up.
        Bitmap taken = BitmapHolder.INSTANCE.getBitmap();
        if (taken == null) {
            finish();
            return;
        }
        // A missing CAMERA_TYPE extra defaults to Filter.FRONT, so the picture is mirrored unless
        // the extra names another type.
        Intent intent = getIntent();
        // The front lens shows a mirror image while shooting, so its picture is mirrored to match.
        photo = intent.getIntExtra("CAMERA_TYPE", Filter.FRONT) == Filter.FRONT ? mirror(taken) : taken;
        shareText = intent.getStringExtra(SelfieActivity.SELFIE_SHARE_TEXT);
        caption = intent.getStringExtra(SelfieActivity.CAPTION_LABEL_TEXT);

        photoView = findViewById(R.id.selfie_preview_photo);
        filterView = findViewById(R.id.selfie_preview_filter);
        photoView.setImageBitmap(photo);
        String filterUrl = intent.getStringExtra("FILTER_URL");
        // With no URL the filter view stays empty, and composeSelfie then saves the bare photo.
        // Glide loads asynchronously, so a save made before loading ends also gets no filter.
        if (!TextUtils.isEmpty(filterUrl)) {
            Glide.with(this).load(filterUrl).into(filterView);
        }

        TextView shareButton = findViewById(R.id.selfie_share_button);
        TextView saveButton = findViewById(R.id.selfie_save_button);
        setLabel(shareButton, intent.getStringExtra(SelfieActivity.SHARE_LABEL_TEXT));
        setLabel(saveButton, intent.getStringExtra(SelfieActivity.SAVE_LABEL_TEXT));
        shareButton.setOnClickListener(this::share);
        saveButton.setOnClickListener(this::save);
        findViewById(R.id.selfie_preview_back).setOnClickListener(view -> finish());
    }

    /**
     * Keeps the layout's own text when the label is null or empty.
     */
    private static void setLabel(TextView button, String label) {
        if (!TextUtils.isEmpty(label)) {
            button.setText(label);
        }
    }

    /**
     * preScale(-1, 1) flips the x axis. createBitmap applies it over the full width and height
     * with filtering, so a 1080x1920 picture stays 1080x1920.
     */
    private static Bitmap mirror(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1f, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The picture with the filter, once loaded, drawn over it at the picture's size.
     */
    public Bitmap composeSelfie() {
        // A mutable ARGB_8888 copy is drawn on, so the bitmap shown in photoView is left as it
        // was.
        Bitmap selfie = photo.copy(Bitmap.Config.ARGB_8888, true);
        Drawable filter = filterView.getDrawable();
        if (filter != null) {
            // The overlay is stretched to the photo whatever its own shape; a 500x500 filter drawn
            // over a 1080x1920 photo covers all of it.
            filter.setBounds(0, 0, selfie.getWidth(), selfie.getHeight());
            filter.draw(new Canvas(selfie));
        }
        return selfie;
    }

    /**
     * Puts the selfie into the gallery's Pictures; null when that fails.
     */
    public Uri saveToGallery() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "selfie_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH is only set on Android 10 (Q) and later, where it places the file under
        // Pictures.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = null;
        try {
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                // Quality is 95 of 100. A false return from compress becomes an exception, so the
                // catch below handles it like any other failure.
                if (!composeSelfie().compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                    throw new IOException("compress failed");
                }
            }
            return uri;
        } catch (Exception e) {
            Log.e(TAG, "saveToGallery " + e);
            // The row was already inserted, so it is deleted to leave no empty image entry behind.
            if (uri != null) {
                getContentResolver().delete(uri, null, null);
            }
            return null;
        }
    }

    private void save(View view) {
        Uri uri = saveToGallery();
        Toast.makeText(this, uri != null ? R.string.selfie_saved : R.string.selfie_save_error, Toast.LENGTH_LONG).show();
        if (uri != null) {
            sendAnalyticsEvent(SelfieActivity.ANALYTICS_ACTION_SAVE);
        }
    }

    private void share(View view) {
        // Sharing saves first because the chooser needs a content Uri.
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read that Uri.
        Uri uri = saveToGallery();
        if (uri == null) {
            Toast.makeText(this, R.string.selfie_save_error, Toast.LENGTH_LONG).show();
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.putExtra(Intent.EXTRA_TEXT, shareText);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, null));
        sendAnalyticsEvent(SelfieActivity.ANALYTICS_ACTION_SHARE);
    }

    /**
     * The broadcast stays inside this app through LocalBroadcastManager, carrying the action and
     * the caption.
     */
    private void sendAnalyticsEvent(String action) {
        Intent intent = new Intent(SelfieActivity.ACTION_ANALYTICS);
        intent.putExtra(SelfieActivity.ANALYTICS_ACTION_KEY, action);
        intent.putExtra(SelfieActivity.ANALYTICS_FILTER_NAME_KEY, caption);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
