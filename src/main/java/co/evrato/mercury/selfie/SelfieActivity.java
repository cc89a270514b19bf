/*
 * Runs a selfie camera screen that draws a chosen filter overlay over a Fotoapparat preview.
 * onCreate reads the filter list and share labels from the launching intent and shows the filters
 * in two horizontal recyclers, full images and icons, which keep each other in step through snap
 * callbacks. The camera starts only after the camera permission is granted; onResume restarts it
 * and onPause stops it, with the shared cameraStarted flag guarding both. A shutter tap on the
 * icon strip captures a bitmap, which is compressed, downsampled and rotated, then handed through
 * BitmapHolder to PreviewActivity with the current filter's URL and caption. Each filter change is
 * sent out as a local analytics broadcast.
 */
package co.evrato.mercury.selfie;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evrato.fc.selfies.R;
import co.evrato.mercury.selfie.model.filter.Filter;
import co.evrato.mercury.selfie.model.filter.FilterListFactory;
import co.evrato.mercury.selfie.utils.ViewUtils;
import co.evrato.mercury.selfie.view.filter.OnFilterSnappedListener;
import co.evrato.mercury.selfie.view.filter.icon.FilterIconAdapter;
import co.evrato.mercury.selfie.view.filter.icon.FilterIconDecorator;
import co.evrato.mercury.selfie.view.filter.icon.FilterIconRecyclerTouchListener;
import co.evrato.mercury.selfie.view.filter.icon.FilterIconSnapHelper;
import co.evrato.mercury.selfie.view.filter.image.FilterImageAdapter;
import co.evrato.mercury.selfie.view.filter.image.FilterImageSnapHelper;

import com.bumptech.glide.Glide;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.log.LoggersKt;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.result.BitmapPhoto;
import io.fotoapparat.result.transformer.ResolutionTransformersKt;
import io.fotoapparat.selector.AspectRatioSelectorsKt;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.FocusModeSelectorsKt;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.selector.PreviewFpsRangeSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;
import io.fotoapparat.selector.SensorSensitivitySelectorsKt;
import io.fotoapparat.view.CameraView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Registered as the snap listener of both snap helpers; the cameraStarted, permissionGranted and
 * capturing flags decide when the camera may start, stop or capture.
 */
public class SelfieActivity extends AppCompatActivity implements OnFilterSnappedListener {

    public static final String TAG = "SelfieActivity";

    /**
     * Intent extra keys: SELFIE_URLS carries the filter list as a parcelable ArrayList, and the
     * share text and label keys below are read here and passed on unchanged to PreviewActivity.
     */
    public static final String SELFIE_URLS = "SELFIE_URLS";
    public static final String SELFIE_SHARE_TEXT = "SELFIE_SHARE_TEXT";
    /**
     * Action of the local broadcast built by sendAnalyticsEvent; the ANALYTICS_*_KEY constants
     * name its two extras.
     */
    public static final String ACTION_ANALYTICS = "ACTION_ANALYTICS";

    public static final String ANALYTICS_ACTION_KEY = "ANALYTICS_ACTION_KEY";
    public static final String ANALYTICS_ACTION_SAVE = "ANALYTICS_ACTION_SAVE";
    public static final String ANALYTICS_ACTION_SHARE = "ANALYTICS_ACTION_SHARE";
    public static final String ANALYTICS_ACTION_FILTER_SELECTION = "ANALYTICS_ACTION_FILTER_SELECTION";
    public static final String ANALYTICS_FILTER_NAME_KEY = "ANALYTICS_FILTER_NAME_KEY";

    public static final String KEY_FILTER_URL = "url";
    public static final String KEY_FILTER_TABLET_URL = "tablet_url";
    public static final String KEY_FILTER_ICON = "icon";
    public static final String KEY_FILTER_CAPTION = "caption";

    public static final String SHARE_LABEL_TEXT = "SHARE_LABEL_TEXT";
    public static final String SAVE_LABEL_TEXT = "SAVE_LABEL_TEXT";
    public static final String CAPTION_LABEL_TEXT = "CAPTION_LABEL_TEXT";
    public static final String SWIPE_HINT_TEXT = "SWIPE_HINT_TEXT";

    public final PermissionsDelegate permissionsDelegate = new PermissionsDelegate(this);
    public final FilterImageSnapHelper imageSnapHelper = new FilterImageSnapHelper();
    public final FilterIconSnapHelper iconSnapHelper = new FilterIconSnapHelper();
    /**
     * 1 stands for the back lens and 2 for the front lens, as assigned in setupCamera and
     * switchCameraLens; it reaches PreviewActivity as the CAMERA_TYPE extra.
     */
    public int cameraType = 2;
    public boolean flashOn = false;
    public boolean usingFrontCamera = false;
    /**
     * Gates the restart in onResume and the stop in stopCamera; set from the delegate in onCreate
     * and again when the permission result grants access.
     */
    public boolean permissionGranted;
    /**
     * Makes startCamera do nothing when the camera already runs, and must be true before a shutter
     * tap can capture.
     */
    public boolean cameraStarted;
    public CameraView cameraView;
    public Fotoapparat fotoapparat;
    public ImageView flashButton;
    public View switchCameraButton;
    public String shareText;
    public String shareLabel;
    public String saveLabel;
    public RecyclerView iconsRecycler;
    public RecyclerView imagesRecycler;
    public Filter currentFilter;
    /**
     * Set when a capture starts and cleared in processPhoto, or in onPhotoTaken when no photo comes
     * back, so shutter taps during a capture are ignored.
     */
    public final AtomicBoolean capturing = new AtomicBoolean(false);
    public boolean isTablet = false;
    public List<Filter> filters = new ArrayList<>();

    /**
     * One touch listener shared by the back, flash and switch buttons; it only changes alpha, so
     * the click listener still fires.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final View.OnTouchListener touchListener = SelfieActivity::dimOnTouch;
    /**
     * No-op click handlers held by the switch and flash buttons until startCamera binds the real
     * ones.
     */
    public final View.OnClickListener ignoreClickListener = SelfieActivity::ignoreClick;
    public final View.OnClickListener backClickListener = this::closeActivity;
    public final View.OnClickListener ignoreFlashClickListener = SelfieActivity::ignoreFlashClick;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The isTablet resource decides the locked orientation here, and later the preview scale
        // type and whether adjustCameraLayout changes anything.
        isTablet = getResources().getBoolean(R.bool.isTablet);
        if (isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_main);

        cameraView = findViewById(R.id.camera);
        iconsRecycler = findViewById(R.id.filterIconsRecycler);
        imagesRecycler = findViewById(R.id.filterImagesRecycler);
        // Lets each recycler keep up to 32 spare item views of view type 0 instead of the
        // RecyclerView default of 5.
        iconsRecycler.getRecycledViewPool().setMaxRecycledViews(0, 32);
        imagesRecycler.getRecycledViewPool().setMaxRecycledViews(0, 32);
        permissionGranted = permissionsDelegate.hasCameraPermission();
        switchCameraButton = findViewById(R.id.switchCameraBtn);
        // Both camera buttons start disabled, with no-op clicks, because no Fotoapparat instance
        // exists yet.
        switchCameraButton.setOnClickListener(this.ignoreClickListener);
        switchCameraButton.setOnTouchListener(this.touchListener);
        flashButton = findViewById(R.id.flashBtn);
        flashButton.setOnClickListener(this.ignoreFlashClickListener);
        flashButton.setOnTouchListener(this.touchListener);

        switchCameraButton.setEnabled(false);
        flashButton.setEnabled(false);

        ImageView backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this.backClickListener);
        backButton.setOnTouchListener(this.touchListener);

        // On tablets a tap anywhere on the root view closes the screen as well.
        if(isTablet) {
            View mainView = findViewById(R.id.activity_main);
            mainView.setOnClickListener(this.backClickListener);
        }

        final Intent intent = getIntent();
        if (intent != null) {
            // A missing list leaves filters null and the screen finishes; finish() does not
            // return, so the setup after this block still runs.
            filters = intent.getParcelableArrayListExtra(SELFIE_URLS);
            shareText = intent.getStringExtra(SELFIE_SHARE_TEXT);
            shareLabel = intent.getStringExtra(SHARE_LABEL_TEXT);
            saveLabel = intent.getStringExtra(SAVE_LABEL_TEXT);

            if (filters != null) {
                // currentFilter comes from index 0 of the list that FilterListFactory.create
                // returns, so that list must not be empty or get(0) throws.
                filters = FilterListFactory.create(filters);
                currentFilter = filters.get(0);

                // Warms Glide's cache with the phone URL of each captureable filter; filters that
                // cannot be captured are skipped.
                for (Filter filter: filters) {
                    if (filter.getCaptureable()) {
                        Glide.with(this.getApplicationContext()).load(filter.getPhoneUrl()).preload();
                    }
                }

                FilterImageAdapter imageAdapter = new FilterImageAdapter(filters);
                imagesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                imagesRecycler.setAdapter(imageAdapter);
                imageSnapHelper.attachToRecyclerView(imagesRecycler);

                FilterIconAdapter iconAdapter = new FilterIconAdapter(filters);
                ScaleLayoutManager layoutManager = new ScaleLayoutManager(this);
                iconsRecycler.setLayoutManager(layoutManager);
                // Posted so setScales runs after the recycler has laid out its first children.
                iconsRecycler.post(layoutManager::setScales);

                int padding = getResources().getDimensionPixelSize(R.dimen.selfie_tablet_screen_padding);
                iconsRecycler.setAdapter(iconAdapter);
                iconsRecycler.addItemDecoration(new FilterIconDecorator(this, padding));
                iconSnapHelper.attachToRecyclerView(iconsRecycler);
                // A shutter tap captures only when the current filter is captureable, the camera
                // is running and no capture is already in flight.
                iconsRecycler.addOnItemTouchListener(new FilterIconRecyclerTouchListener(getResources().getDimensionPixelSize(R.dimen.selfie_filter_icon_size), this) {
                    @Override
                    public void onShutterClicked() {
                        if (currentFilter != null && currentFilter.getCaptureable()) {
                            if (cameraStarted && !capturing.get()) {
                                takePicture();
                            }
                        }
                    }
                });

                // Both strips report to onFilterSnapped, which scrolls the other strip to match.
                iconSnapHelper.addSnapListener(this);
                imageSnapHelper.addSnapListener(this);

            } else {
                finish();
            }
        } else {
            finish();
        }

        // Either asks for the camera permission, with the answer handled in
        // onRequestPermissionsResult, or posts a camera start.
        triggerAutoFocusSetup();

        switchCameraButton.setEnabled(true);
        flashButton.setEnabled(true);

        adjustCameraLayout();
    }

    @Override
    public void onDestroy() {

        // Releases the bitmap held for the preview and unhooks this activity from both snap
        // helpers.
        BitmapHolder.clean();
        imageSnapHelper.removeSnapListener(this);
        iconSnapHelper.removeSnapListener(this);
        super.onDestroy();
    }

    @Override
    public void onFilterSnapped(int pos, int offset, OnFilterSnappedListener.SnapSource source) {
        // The source is the strip the user moved; only the other strip is scrolled, with its own
        // snap listener removed while the scroll is issued.
        switch (source) {
            case IMAGES:
                iconSnapHelper.removeSnapListener(this);
                RecyclerView.LayoutManager layoutManager = iconsRecycler.getLayoutManager();
                RecyclerView.ViewHolder iconHolder = iconsRecycler.findViewHolderForAdapterPosition(offset);

                if (layoutManager != null && iconHolder != null) {
                    // When the target icon is on screen, the helper's exact snap distance centres
                    // it; otherwise smoothScrollToPosition brings it into view.
                    int[] snapDistance = iconSnapHelper.calculateDistanceToFinalSnap(layoutManager, iconHolder.itemView);
                    iconsRecycler.smoothScrollBy(snapDistance[0], snapDistance[1]);
                    iconSnapHelper.addSnapListener(this);
                }else{
                    iconSnapHelper.addSnapListener(this);
                    iconsRecycler.smoothScrollToPosition(offset);
                }
                break;
            case ICONS:
                imageSnapHelper.removeSnapListener(this);
                imagesRecycler.smoothScrollToPosition(pos);
                imageSnapHelper.addSnapListener(this);
                break;
        }
        // In both branches offset is the index into filters, so the selection and the analytics
        // caption always follow it.
        currentFilter = filters.get(offset);
        sendAnalyticsEvent(ANALYTICS_ACTION_FILTER_SELECTION, currentFilter.getCaption());
    }

    @Override
    public void onPause() {

        super.onPause();
        // Releases the camera while the screen is hidden; onResume starts it again when the
        // permission is held.
        stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1 matches triggerAutoFocusSetup. Any non-granted result finishes the
            // screen; an empty result array counts as granted because the loop never runs.
            case 1: {
                boolean cameraGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        cameraGranted = false;
                    }
                }
                if (cameraGranted) {
                    requestCameraStart();
                    permissionGranted = true;
                } else {
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        if (permissionGranted) {
            requestCameraStart();
        }
    }

    public final boolean hasBothCameras() {

        // The switch button is shown only when both a front and a back lens are available.
        return fotoapparat.isAvailable(LensPositionSelectorsKt.front()) && fotoapparat.isAvailable(LensPositionSelectorsKt.back());
    }

    private void startCamera() {

        // Each start builds a fresh Fotoapparat in setupCamera, so the button handlers are bound
        // again against that new instance before start() runs.
        if (!cameraStarted) {
            setupCamera();
            setupLongClick();
            setupSwitchButton();
            setupFlashButton();
            fotoapparat.start();
            cameraStarted = true;
        }
    }

    public final void requestCameraStart() {

        // Posting to the camera view runs the start on the main thread after the view work already
        // queued there.
        cameraView.post(this::startCamera);
    }

    // Requests the camera permission, or starts the camera if it is already granted
    public final void triggerAutoFocusSetup() {

        if (checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissionStrings = {
                    Manifest.permission.CAMERA,
            };
            requestPermissions(
                    permissionStrings,
                    1
            );
        } else {
            requestCameraStart();
        }
    }

    public final void setupLongClick() {
        // A long press on the image strip requests autofocus and returns true, so the press is
        // consumed.
        imagesRecycler.setOnLongClickListener(this::triggerAutoFocus);
    }

    private boolean triggerAutoFocus(View view) {

        fotoapparat.autoFocus();
        return true;
    }

    public final void stopCamera() {

        // Stops only when the permission was held, and clears cameraStarted so the next
        // requestCameraStart builds and starts a new instance.
        if (permissionGranted) {
            fotoapparat.stop();
            cameraStarted = false;
        }
    }

    public final void setupCamera() {

        // Flash is reset to off and the lens fields follow the saved preference, which matches the
        // lens that buildFotoapparat chose.
        fotoapparat = buildFotoapparat();
        flashOn = false;
        resetFlashColor();
        if (isBackCameraPreferred()) {
            cameraType = 1;
            usingFrontCamera = false;
        } else {
            cameraType = 2;
            usingFrontCamera = true;
        }
    }

    public final void saveCameraPreference() {

        SharedPreferences.Editor prefEdit = getPreferences(MODE_PRIVATE).edit();
        // Stores whether the back lens is in use; with nothing stored, isBackCameraPreferred
        // returns false, so the front lens is the default.
        prefEdit.putBoolean("selfies_chosen_back_camera", !usingFrontCamera);
        prefEdit.apply();
    }

    public final boolean isBackCameraPreferred() {

        return getPreferences(MODE_PRIVATE).getBoolean("selfies_chosen_back_camera", false);
    }

    /**
     * The Kotlin callback expects a Unit, so null is returned. A null photo only clears capturing,
     * which lets the next tap try again.
     */
    private Unit onPhotoTaken(BitmapPhoto bitmapPhoto) {

        if (bitmapPhoto != null) {
            processPhoto(bitmapPhoto);
        } else {
            capturing.set(false);
        }
        return null;
    }

    public final void processPhoto(BitmapPhoto bitmapPhoto) {

        // The bitmap is compressed to JPEG at quality 100, then decoded again by ImageHelper with
        // 1080 by 1920 as the target size, then rotated with the matrix and stored in BitmapHolder
        // for PreviewActivity.
        ByteArrayOutputStream photoBytes = new ByteArrayOutputStream();
        bitmapPhoto.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, photoBytes);
        int orientation = bitmapPhoto.rotationDegrees;
        byte[] byteArray = photoBytes.toByteArray();

        Matrix matrix = createRotationMatrix(orientation);
        Bitmap scaledBitmap = ImageHelper.decodeSampledBitmap(byteArray, 1080, 1920);
        Bitmap rotatedBitmap =
                Bitmap.createBitmap(scaledBitmap, 0, 0,
                        scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true
                );
        BitmapHolder.INSTANCE.setBitmap(rotatedBitmap);
        openPreview();
        // capturing is cleared only after the preview has been launched, so a shutter tap during
        // processing is ignored.
        capturing.set(false);
    }

    @NotNull
    public final Matrix createRotationMatrix(final int orientation) {

        Matrix matrix = new Matrix();
        // Maps the reported rotation to its opposite turn: 90 becomes 270 and 270 becomes 90, 180
        // stays 180, and 360 for 0 is a full turn, the same as none; any other value leaves the
        // identity matrix.
        if (orientation == 90) {
            matrix.postRotate(270);
        }
        if (orientation == 0) {
            matrix.postRotate(360);
        }
        if (orientation == 180) {
            matrix.postRotate(180);
        }
        if (orientation == 270) {
            matrix.postRotate(90);
        }
        return matrix;
    }

    public final void openPreview() {

        // The PreviewActivity extras use the literal keys CAMERA_TYPE and FILTER_URL next to the
        // shared label constants; the overlay URL is always the phone URL of currentFilter.
        Intent i = new Intent(this, PreviewActivity.class);
        i.putExtra("CAMERA_TYPE", cameraType);
        i.putExtra("FILTER_URL", currentFilter.getPhoneUrl());
        i.putExtra(SELFIE_SHARE_TEXT, shareText);
        i.putExtra(SHARE_LABEL_TEXT, shareLabel);
        i.putExtra(SAVE_LABEL_TEXT, saveLabel);
        i.putExtra(CAPTION_LABEL_TEXT, currentFilter.getCaption());
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    public final void switchCameraLens() {
        // Switches to the other lens with a standard configuration, turns the flash off, and saves
        // the choice so the next setupCamera and buildFotoapparat open the same lens.
        if (usingFrontCamera) {
            fotoapparat.switchTo(LensPositionSelectorsKt.back(), CameraConfiguration.standard());
            cameraType = 1;
            usingFrontCamera = false;
        } else {
            fotoapparat.switchTo(LensPositionSelectorsKt.front(), CameraConfiguration.standard());
            cameraType = 2;
            usingFrontCamera = true;
        }
        flashOn = false;
        resetFlashColor();
        saveCameraPreference();
    }

    public final void setupSwitchButton() {
        View switchCameraButton = (View) findViewById(R.id.switchCameraBtn);
        // Visibility is decided once per camera start, from the availability of lenses on the
        // current instance.
        switchCameraButton.setVisibility(hasBothCameras() ? View.VISIBLE : View.GONE);
        bindSwitchClick(switchCameraButton);
    }

    public final void bindSwitchClick(View switchCameraButton) {
        switchCameraButton.setOnClickListener(this::onSwitchCameraClicked);
    }

    private void onSwitchCameraClicked(View view) {
        switchCameraLens();
    }

    public final void setupFlashButton() {
        ((ImageView) findViewById(R.id.flashBtn)).setOnClickListener(this::toggleFlash);
    }

    public final void resetFlashColor() {
        // Shows the off colour; called after each lens change and fresh setup, because both leave
        // the flash off.
        flashButton.setColorFilter(ContextCompat.getColor(this, R.color.flash_off));
    }

    // On phone screens taller than 16:9 the preview is letterboxed and the filter area shrunk
    public final void adjustCameraLayout() {

        if (!isTablet) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int height = metrics.heightPixels;
            int width = metrics.widthPixels;
            // Example: a 1080 by 2340 phone has ratio 2.17, above 16:9; maxHeight = 2340 - 1920 =
            // 420, so the preview gets 210 px margins at top and bottom and filtersRoot becomes
            // 1920 px tall.
            float aspectRatio = (float) height / (float) width;

            if (aspectRatio > 1.7777778F) {
                int maxHeight = (int) ((float) height - ((float) width * 1.7777778F));
                View filtersRoot = (View) findViewById(R.id.filtersRoot);
                ViewUtils.setMargins(this.cameraView, 0, maxHeight / 2, 0, maxHeight / 2);
                filtersRoot.getLayoutParams().height = height - maxHeight;
                filtersRoot.requestLayout();
            }
        }
    }

    public final Fotoapparat buildFotoapparat() {
        // Tablets crop the preview to fill the view and phones fit it inside. Photos take the
        // highest wide-ratio resolution, focus falls back from auto to fixed, the flash starts
        // off, and camera errors are logged and shown as a toast.
        return Fotoapparat.with(this)
                .into(cameraView)
                .previewScaleType(isTablet ? ScaleType.CenterCrop : ScaleType.CenterInside)
                .photoResolution(AspectRatioSelectorsKt.wideRatio(ResolutionSelectorsKt.highestResolution()))
                .lensPosition(isBackCameraPreferred() ? LensPositionSelectorsKt.back() : LensPositionSelectorsKt.front())
                .focusMode(SelectorsKt.firstAvailable(
                        FocusModeSelectorsKt.autoFocus(),
                        FocusModeSelectorsKt.fixed()
                ))
                .flash(FlashSelectorsKt.off())
                .previewFpsRange(PreviewFpsRangeSelectorsKt.highestFps())
                .sensorSensitivity(SensorSensitivitySelectorsKt.highestSensorSensitivity())
                .logger(LoggersKt.loggers(
                        LoggersKt.logcat()
                ))
                .cameraErrorCallback(cameraException -> {
                    showCameraError(cameraException);
                    return null;
                })
                .build();
    }

    public final void takePicture() {

        // capturing is set before the asynchronous capture begins; onPhotoTaken or processPhoto
        // clears it. scaled(1f) keeps the bitmap at full photo size.
        capturing.set(true);
        fotoapparat
                .takePicture()
                .toBitmap(ResolutionTransformersKt.scaled(1f))
                .whenAvailable(this::onPhotoTaken);
    }

    public static void ignoreFlashClick(View view) {
    }

    private void toggleFlash(View view) {

        // Taps on the front camera do nothing; on the back camera torch mode keeps the light on
        // continuously, and the icon colour follows flashOn.
        if(!usingFrontCamera) {
            flashOn = !flashOn;
            fotoapparat.updateConfiguration(
                    new UpdateConfiguration.Builder()
                            .flash(flashOn ? FlashSelectorsKt.torch() : FlashSelectorsKt.off())
                            .build()
            );
            flashButton.setColorFilter(flashOn ?
                    ContextCompat.getColor(this, R.color.flash_on) : ContextCompat.getColor(this, R.color.flash_off));
        }
    }

    public static boolean dimOnTouch(View view, MotionEvent event) {
        // Halves alpha on press and restores it on release or cancel; returning false leaves the
        // event to the view's normal click handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                view.setAlpha(1.0f);
                break;
        }
        return false;
    }

    public static void ignoreClick(View view) {
    }

    public final void sendAnalyticsEvent(String action, String filterName) {
        // Sent through LocalBroadcastManager, so only receivers registered in this app process get
        // it, with the action and filter caption as extras.
        Intent intent = new Intent(ACTION_ANALYTICS);
        intent.putExtra(ANALYTICS_ACTION_KEY, action);
        intent.putExtra(ANALYTICS_FILTER_NAME_KEY, filterName);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    private void closeActivity(View view) {
        // Closes the screen with the same fade used by onBackPressed.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void showCameraError(CameraException cameraException) {
        // The log line carries the exception text, and the user sees only the generic error
        // string.
        Log.e(TAG, "CameraException: " + cameraException);
        Toast.makeText(this, R.string.camera_generic_error, Toast.LENGTH_LONG).show();
    }
}
