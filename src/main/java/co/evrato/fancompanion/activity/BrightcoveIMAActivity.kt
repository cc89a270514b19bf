/*
 * Plays one Brightcove video with Google IMA ads in a full-screen activity, and records in shared
 * preferences whether the video ended. onCreate reads the intent extras, registers player and IMA
 * handlers on the video view's event emitter, then asks the Catalog for the video; onVideo adds it
 * and starts it unless the guidance overlay is showing. Ads come either from a VMAP schedule, when
 * the video type is VMAP, or from pre-roll and post-roll cue points whose tag URLs are built from
 * the intent's templates. The first ad that completes or fails installs the custom media
 * controller; a later ad event, the content's COMPLETED event or ALL_ADS_COMPLETED then closes the
 * screen, depending on the flags adSupported, adStarted and videoViewInitialized. Caption state is
 * kept in two AtomicBooleans plus selectedCaptionLanguage, and is driven by the CAPTIONS_LANGUAGES
 * event and the picker dialog.
 */
package co.evrato.fancompanion.activity

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import co.evrato.fancompanion.core.config.VideoPlaybackType
import co.evrato.fancompanion.model.GuidanceData
import co.evrato.fancompanion.ui.ClosedCaptionPickerDialog
import co.evrato.fancompanion.util.ReplaceTemplateHelper
import co.evrato.fc.brightcove.R
import co.evrato.fc.brightcove.databinding.ActivityBrightcoveImaBinding
import co.evrato.fc.layout_components.enums.ElementType
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import co.evrato.fc.layout_components.views.components.GuidanceOverlayComponent

import com.brightcove.ima.GoogleIMAComponent
import com.brightcove.player.captioning.BrightcoveCaptionFormat
import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventType
import com.brightcove.player.mediacontroller.BrightcoveMediaController
import com.brightcove.player.mediacontroller.BrightcoveSeekBar
import com.brightcove.player.model.CuePoint
import com.brightcove.player.model.Video
import com.brightcove.player.model.VideoFields
import com.brightcove.player.network.ConnectivityMonitor
import com.brightcove.player.util.StringUtil
import com.brightcove.player.view.BaseVideoView
import com.brightcove.player.view.BrightcovePlayer
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.upstream.HttpDataSource

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class BrightcoveIMAActivity : BrightcovePlayer() {
    private lateinit var binding: ActivityBrightcoveImaBinding
    private var captionToggleButton: ImageView? = null
    private var playPauseButton: ImageView? = null
    /**
     * Starts as "" but readIntentExtras replaces it with the extra, which may be null. Null and
     * empty are treated differently: the COMPLETED handler treats only an empty value as "no
     * schedule", while getVmapAdTagUrl returns "" for null.
     */
    private var vmapUrl: String? = ""
    /**
     * These four are set in readIntentExtras, defaulting to "" when the extra is absent, so they
     * must be read only after that call in onCreate.
     */
    private lateinit var accountId: String
    private lateinit var policyId: String
    private lateinit var videoId: String
    private lateinit var videoReference: String
    /**
     * A null pre-roll or post-roll URL makes getAdTagUrl return "" instead of building a tag.
     */
    private var preRollAdUrl: String? = null
    private var postRollAdUrl: String? = null
    private var appVersion: String? = null
    private var deviceId: String? = null
    private var brandPlatformId: String? = null

    /**
     * Substituted for %%FCID%% in the VMAP URL; a null value is turned into "" there before use.
     */
    private var fcid: String? = ""
    /**
     * Filled in onVideo. Until then both stay empty, so the video ID and name templates in an ad
     * URL would be replaced with empty text.
     */
    private var currentVideoId: String = ""
    private var currentVideoName: String = ""
    private var videoType: String? = null
    private var guidanceData: GuidanceData? = null
    /**
     * Set once the overlay has been shown, so later onResume calls resume playback instead of
     * showing it again.
     */
    private var guidanceShown = false
    private var packageName: String? = null
    private var imaComponent: GoogleIMAComponent? = null
    /**
     * True only when the catalog's "economics" property reads AD_SUPPORTED; without ads, content
     * COMPLETED closes the screen directly.
     */
    private var adSupported: Boolean = false
    /**
     * Cleared on AD_STARTED and set on DID_FAIL_TO_PLAY_AD in VMAP mode; in VMAP mode a set value
     * lets content COMPLETED close the screen.
     */
    private var adStarted: Boolean = false
    /**
     * Captured on ADS_MANAGER_LOADED so that onDestroy can detach adEventListener.
     */
    private var adsManager: AdsManager? = null
    /**
     * Video duration in seconds, e.g. 90500 ms gives 90.5; it is set only when both deviceId and
     * brandPlatformId are non-empty.
     */
    private var durationSeconds: Double = 0.0
    private var connectionLost: Boolean = false
    /**
     * False until the first AD_COMPLETED or DID_FAIL_TO_PLAY_AD. It selects the pre-roll (false)
     * or post-roll (true) tag URL and decides whether a later ad event finishes the screen.
     */
    private var videoViewInitialized: Boolean = false
    private var playbackCompleted: Boolean = false
    private lateinit var eventEmitter: EventEmitter
    /**
     * Drawable IDs from the intent, defaulting to -1; the pause icon is shown while playing and
     * the play icon while paused.
     */
    private var playIconRes: Int = -1
    private var pauseIconRes: Int = -1
    private val logTag = BrightcoveIMAActivity::class.java.simpleName
    private var discoverTagFirstLook = false
    private lateinit var captionPickerDialog: ClosedCaptionPickerDialog
    /**
     * Available becomes true once the player reports caption languages; enabled mirrors whether
     * captioning is switched on in the video view.
     */
    private val captionsAvailable = AtomicBoolean(false)
    private val captionsEnabled = AtomicBoolean(false)
    /**
     * Holds "off", "auto" or a language value chosen in the picker; a repeated choice of the same
     * value is ignored.
     */
    private var selectedCaptionLanguage = "off"
    /**
     * Language resolved by chooseDefaultLanguage, used when the picker returns "auto"; it may be
     * null if no languages were reported.
     */
    private var deviceLanguage: String? = null
    /**
     * Re-evaluated on every read; a null or non-VMAP video type means manual cue-point ads.
     */
    private val isVmapPlayback: Boolean
        // With VMAP playback the ad cue points are not set manually.
        get() = videoType != null && videoType.equals(VideoPlaybackType.VMAP.key, ignoreCase = true)

    /**
     * Called on DID_SET_SOURCE outside VMAP mode. It adds an ad cue point before and after the
     * content, and each one later leads to an ADS_REQUEST_FOR_VIDEO, where getAdTagUrl chooses the
     * pre-roll or post-roll URL.
     */
    private fun setAdCuePoints() {
        if (!adSupported) {
            return
        }
        // Both cue points share this empty properties map and are sent through the same request
        // map under the "cue_point" key.
        val properties: MutableMap<String, Any> = HashMap()
        val requestPreRoll: MutableMap<String, Any> = HashMap()
        // PreRoll cue point
        requestPreRoll["cue_point"] = CuePoint(CuePoint.PositionType.BEFORE, CuePoint.CuePointType.AD, properties)
        eventEmitter.emit(EventType.SET_CUE_POINT, requestPreRoll)
        // PostRoll Cue point
        requestPreRoll["cue_point"] = CuePoint(CuePoint.PositionType.AFTER, CuePoint.CuePointType.AD, properties)
        eventEmitter.emit(EventType.SET_CUE_POINT, requestPreRoll)
    }


    /**
     * Attached to the ads manager when it loads. In VMAP mode the end of the whole ad schedule
     * closes the screen with ended set to true; other ad events are ignored.
     */
    private val adEventListener: AdEvent.AdEventListener = AdEvent.AdEventListener { event ->
        if (event.type == AdEvent.AdEventType.ALL_ADS_COMPLETED && isVmapPlayback) {
            Log.d(logTag, "ALL_ADS_COMPLETED")
            finishPlayback()
        }
    }


    private val videoListener: VideoListener = object : VideoListener() {

        /**
         * Called when the video has been loaded.
         *
         * @param video the video that was loaded.
         */
        override fun onVideo(video: Video) {
            // Adding the video to the view is what starts the player's source setup, and with it
            // the DID_SET_SOURCE handler in setupIma.
            binding.brightcoveVideoView.add(video)
            val economics = video.properties["economics"]
            // A missing property gives the text "null", so such a video is treated as having no
            // ads.
            adSupported = economics.toString() == "AD_SUPPORTED"
            updateDuration(video)
            currentVideoId = video.id
            currentVideoName = video.name
            // Playback starts here only if the guidance overlay is not visible; otherwise the
            // overlay's primary button starts it.
            resumePlayback()
        }

        /**
         * Called when the catalog request fails.
         *
         * @param errors the list of errors reported by the catalog.
         */
        override fun onError(errors: List<CatalogError>) {
            super.onError(errors)
            Log.e(logTag, "catalog onError = $errors")
            // showLoadError shows a toast and finishes the screen with ended stored as true.
            showLoadError(errors.toString())
        }
    }


    /**
     * Reacts to the connection being lost and restored.
     */
    private val connectivityListener =
        ConnectivityMonitor.Listener { isConnected, connectionInfo ->
            if (isConnected) {
                // Reverses what the ERROR handler does for an HTTP data source failure: the
                // spinner goes, the controls come back and playback resumes.
                hideDisconnectProgress()
                showPlayPauseButton()
                enableSeekBar()
                resumePlayback()
            } else if (!connectionLost) {
                disableSeekBar()
            }
        }

    /**
     * Order matters here: the extras must be read before the Catalog uses accountId, policyId,
     * videoId and videoReference, and eventEmitter must be assigned before both handler
     * registrations, which happen before the catalog request so that SET_VIDEO and the ad events
     * are caught.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityBrightcoveImaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        showProgress()

        fullScreen()

        binding.adsBackButton.setOnClickListener {
            finishPlayback(false)
        }

        readIntentExtras()

        captionPickerDialog = ClosedCaptionPickerDialog(this)
        packageName = applicationContext.packageName
        eventEmitter = binding.brightcoveVideoView.eventEmitter

        // Resets the stored end state, so a screen left without reaching finishPlayback reads as
        // not ended.
        saveEndedState(false)
        registerPlayerListeners()
        setupIma()


        val videoProperties: MutableMap<String, String> = java.util.HashMap()
        val fields: MutableList<String> = VideoFields.DEFAULT_FIELDS.toList().toMutableList()
        fields.remove("HLSURL")
        videoProperties["video_fields"] = StringUtil.join(fields, ",")
        val catalog =
            Catalog.Builder(eventEmitter, accountId)
                .setPolicy(policyId).build()

        // A non-empty reference ID takes precedence; otherwise the plain video ID is used, even if
        // it is empty.
        if (videoReference.isNotEmpty()) {
            catalog.findVideoByReferenceID(videoReference, videoListener)
        } else {
            catalog.findVideoByID(videoId, videoListener)
        }

        // Only builds the overlay; onResume decides whether it is made visible.
        guidanceData?.let { showGuidance(it) }
    }


    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so connectivity changes are handled only while the
        // activity is started.
        ConnectivityMonitor.getInstance(this).addListener(connectivityListener)
    }

    /**
     * On the first resume with pending guidance, the overlay is shown instead of starting
     * playback.
     */
    override fun onResume() {
        super.onResume()
        if (shouldShowGuidance()) {
            binding.guidanceLayoutRoot.visibility = View.VISIBLE
            guidanceShown = true
        } else {
            resumePlayback()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.brightcoveVideoView
            .pause()

        // The connectivity listener is also detached here when the activity is finishing.
        if (isFinishing) {
            val connectivityMonitor = ConnectivityMonitor.getInstance(this)
            connectivityMonitor.removeListener(connectivityListener)
        }
    }

    override fun onStop() {
        super.onStop()
        ConnectivityMonitor.getInstance(this).removeListener(connectivityListener)
    }

    /**
     * Detaches the ad listener from the manager captured in ADS_MANAGER_LOADED, if one was loaded.
     */
    override fun onDestroy() {
        super.onDestroy()
        adsManager?.removeAdEventListener(adEventListener)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // Stores ended as false, because the user left before the end.
        finishPlayback(false)
    }

    /**
     * Ended defaults to true for natural completion paths; user-initiated exits pass false.
     */
    private fun finishPlayback(ended: Boolean = true) {
        saveEndedState(ended)
        finish()
    }

    private fun registerPlayerListeners() {
        // (1.Register event listeners)
        eventEmitter.on(EventType.TOGGLE_CLOSED_CAPTIONS) {}
        // Both flags are set true first, because disableCaptions returns early unless captions are
        // available and enabled; as a result captions start off until the user picks a language.
        eventEmitter.on(EventType.CAPTIONS_LANGUAGES) {
            captionsAvailable.set(true)
            captionsEnabled.set(true)
            chooseDefaultLanguage(it)
            disableCaptions()
        }
        // The spinner shown in onCreate is hidden once a video is set on the view.
        eventEmitter.on(EventType.SET_VIDEO) {
            hideProgress()
        }
        eventEmitter.on(EventType.PLAY) {
            hideProgress()
            updatePlayPauseIcon(true)
        }
        eventEmitter.on(EventType.PAUSE) {
            updatePlayPauseIcon(false)

        }
        // Without VMAP, an ad-supported video does not close here; the post-roll's AD_COMPLETED or
        // DID_FAIL_TO_PLAY_AD closes it instead, because by then videoViewInitialized is true.
        eventEmitter.on(EventType.COMPLETED) {
            playbackCompleted = true
            showProgress()
            if (isVmapPlayback) {
                // In VMAP mode the content end closes the screen only if there is no
                // ad schedule, an ad failed, or the video has no ads. Otherwise ALL_ADS_COMPLETED
                // closes it. A null vmapUrl does not count as empty here.
                if (vmapUrl?.isEmpty() == true || adStarted || !adSupported) {
                    finishPlayback()
                }
            } else if (!adSupported) {
                finishPlayback()
            }
        }
        // Only an HTTP data source exception is treated as a lost connection; the connectivity
        // listener undoes these changes on reconnect.
        eventEmitter.on(EventType.ERROR) {
            val properties = it.properties
            if (properties.isNotEmpty()
                && properties["error"] is HttpDataSource.HttpDataSourceException
            ) {
                showDisconnectProgress()
                pauseIfPlaying()
                hidePlayPauseButton()
                disableSeekBar()
            }
        }
    }

    private fun setupIma() {
        // (2.Set ads request policy)
        eventEmitter.on(EventType.DID_SET_SOURCE) {
            if (!isVmapPlayback) {
                setAdCuePoints()
            }
        }
        val sdkFactory = ImaSdkFactory.getInstance()
        // (3.Show the back button while an ad plays)
        eventEmitter.on(EventType.AD_STARTED) { event ->
            hideProgress()
            Log.v(logTag, event.type)

            showAdsBackButton()

            adStarted = false
        }

        // (4.Set up the media controller on the first failed ad, otherwise finish)
        eventEmitter.on(EventType.DID_FAIL_TO_PLAY_AD) { event ->
            if (!videoViewInitialized) {
                videoViewInitialized = true
                showProgress()
                setupMediaController(binding.brightcoveVideoView)
            } else if (!isVmapPlayback) {
                // post-roll ads not started. Finish the screen as the video is already ended
                finishPlayback()
            }

            // Marks a failed ad in VMAP mode, which lets content COMPLETED close the screen even
            // though ALL_ADS_COMPLETED may never arrive.
            if (isVmapPlayback) adStarted = true
            Log.v(logTag, event.type)
        }

        // (5.Hide the back button after an ad and set up the media controller on the first one)
        eventEmitter.on(EventType.AD_COMPLETED) { event ->
            hideAdsBackButton()
            // The first completed ad is taken to be the pre-roll; in cue-point mode any later
            // completion is the post-roll.
            if (!videoViewInitialized) {
                videoViewInitialized = true
                showProgress()
                setupMediaController(binding.brightcoveVideoView)
            } else if (!isVmapPlayback) {
                // post-roll ads finished. Finish the screen
                finishPlayback()
            }

            Log.v(logTag, event.type)
        }

        // (6.Empty mediaController on new video)
        // formulates ad request
        eventEmitter.on(EventType.ADS_REQUEST_FOR_VIDEO) { event ->
            binding.brightcoveVideoView.setMediaController(null as BrightcoveMediaController?)
            showProgress()
            val r = sdkFactory.createAdsRequest()

            if (isVmapPlayback) {
                r.setAdTagUrl(getVmapAdTagUrl())
            } else {
                // Before the first ad finishes this asks for the pre-roll URL, and afterwards for
                // the post-roll URL. A missing URL gives "" as the tag.
                r.setAdTagUrl(getAdTagUrl(videoViewInitialized))
            }

            val adsRequests: MutableList<AdsRequest> = ArrayList(1)
            adsRequests.add(r)
            val p = event.properties
            p["adsRequests"] = adsRequests
            // The request list is handed back to the IMA component through the event's properties.
            eventEmitter.respond(event)
        }

        eventEmitter.on(EventType.ADS_MANAGER_LOADED) { event ->
            adsManager = event.properties["adsManager"] as AdsManager?
            adsManager?.addAdEventListener(adEventListener)
        }

        // (7.Create an IMA SDK Component)
        imaComponent = GoogleIMAComponent.Builder(binding.brightcoveVideoView, eventEmitter)
            .setUseAdRules(true).build()
    }

    private fun updatePlayPauseIcon(play: Boolean) {
        // Playing shows the pause icon, and paused shows the play icon.
        playPauseButton?.setImageResource(if (play) pauseIconRes else playIconRes)
    }

    /**
     * Starts playback unless the video is already playing or the guidance overlay is shown.
     */
    private fun resumePlayback() {
        // Does nothing while the video plays or while the guidance overlay is visible, so
        // connectivity and lifecycle callbacks cannot start playback behind the overlay.
        if (
            !binding.brightcoveVideoView.isPlaying && binding.guidanceLayoutRoot.visibility != View.VISIBLE
        ) {
            binding.brightcoveVideoView
                .start()
        }
    }

    /**
     * Pauses the video player if the video is playing
     */
    private fun pauseIfPlaying() {
        if (binding.brightcoveVideoView
                .isPlaying
        ) {
            binding.brightcoveVideoView
                .pause()
        }
    }

    /**
     * Creates and initializes the media controller.
     */
    private fun setupMediaController(brightcoveVideoView: BaseVideoView) {
        // (8.Setup custom Mediacontroller)
        val mediaController: BrightcoveMediaController = BrightcoveMediaController(
            brightcoveVideoView,
            R.layout.my_media_controller
        )

        // setupViews must follow this call, because the play/pause, caption, back and seek views
        // come from the controller's layout.
        brightcoveVideoView.setMediaController(mediaController)
        setupViews()

        // (9.Rebind the controller views on configuration change)
        eventEmitter.on(com.brightcove.player.event.EventType.CONFIGURATION_CHANGED) { setupViews() }
    }

    /**
     * Looks the controls up again on each call, since a configuration change may inflate new
     * views; before a controller exists these lookups return null and the calls below do nothing.
     */
    private fun setupViews() {
        playPauseButton = findViewById(R.id.imageViewPlayPause)
        captionToggleButton = findViewById(R.id.cc_toggle)

        updatePlayPauseIcon(binding.brightcoveVideoView.isPlaying)
        bindBackButton()
        showCaptionButton()

        captionToggleButton?.setOnClickListener { showCaptionPicker() }
    }

    private fun showCaptionButton() {
        // Runs only the first time the button is hidden, so an already visible button keeps its
        // enabled or disabled icon.
        if (captionsAvailable.get() && (captionToggleButton?.visibility != View.VISIBLE)) {
            captionToggleButton?.visibility = View.VISIBLE
            captionToggleButton?.setImageResource(R.drawable.ic_closed_caption_disabled)
        }
    }

    /**
     * The picker lists one option per caption source and returns the chosen language, "off" or
     * "auto".
     */
    private fun showCaptionPicker() {
        val captionSources = binding.brightcoveVideoView.currentVideo.properties["captionSources"]
        if (captionSources is List<*>) {
            @Suppress("UNCHECKED_CAST")
            captionSources as List<Pair<Uri, BrightcoveCaptionFormat>>

            val options = captionSources.map { it.toCaptionOption() }
            captionPickerDialog.show(options, selectedCaptionLanguage) { language ->
                if (language == selectedCaptionLanguage) return@show

                selectedCaptionLanguage = language
                // "off" stores the choice and switches captioning off without selecting any track.
                if (language == "off") {
                    disableCaptions()
                    return@show
                }

                // "auto" uses the language chosen from the device locale. Choosing a second
                // language while captions are already on still selects the new track; only
                // enableCaptions returns early.
                val languageCode = if (language == "auto") deviceLanguage else language
                val video = binding.brightcoveVideoView.currentVideo
                selectCaptionTrack(video, languageCode)
                enableCaptions()
            }
        }
    }

    /**
     * Maps a caption source to its label and its upper-cased language, e.g. ("English", "en")
     * becomes ("English", "EN").
     */
    private fun Pair<Uri, BrightcoveCaptionFormat>.toCaptionOption(): Pair<String, String> {
        return Pair(second.label(), second.language().uppercase())
    }

    /**
     * Does nothing when no source matches the language or when the source's URI is Uri.EMPTY.
     */
    private fun selectCaptionTrack(video: Video, languageCode: String?) {
        val captionSource = findCaptionSource(video, languageCode)
        if (captionSource != null && captionSource.first != Uri.EMPTY) {
            val captionUri = captionSource.first.toString()

            if (!captionUri.startsWith("brightcove://")) {
                binding.brightcoveVideoView.closedCaptioningController.loadCaptionsService
                    .loadCaptions(captionSource.first, captionSource.second.type())
            }
            val properties = HashMap<String, Any>()
            properties["captionFormat"] = captionSource.second
            properties["captionUri"] = captionSource.first
            binding.brightcoveVideoView.eventEmitter
                .emit(EventType.SELECT_CLOSED_CAPTION_TRACK, properties)
        }
    }

    /**
     * Requires captions to be available and currently on; it makes the toggle visible and shows
     * the disabled icon.
     */
    private fun disableCaptions() {
        if (!captionsAvailable.get() || !captionsEnabled.get()) return

        if (captionToggleButton?.visibility != View.VISIBLE) {
            captionToggleButton?.visibility = View.VISIBLE
        }
        binding.brightcoveVideoView.setClosedCaptioningEnabled(false)

        captionToggleButton?.setImageResource(R.drawable.ic_closed_caption_disabled)
        captionsEnabled.set(false)
    }

    private fun enableCaptions() {
        // Requires captions to be available and currently off; it is the mirror of
        // disableCaptions.
        if (!captionsAvailable.get() || captionsEnabled.get()) return

        if (captionToggleButton?.visibility != View.VISIBLE) {
            captionToggleButton?.visibility = View.VISIBLE
        }

        binding.brightcoveVideoView.setClosedCaptioningEnabled(true)

        captionToggleButton?.setImageResource(R.drawable.ic_closed_caption_enabled)
        captionsEnabled.set(true)
    }

    /**
     * Prefers an exact match with the device tag. For example, the device tag "en-GB" against
     * ["fr-FR", "en-GB"] gives "en-GB", while against ["fr-FR"] it gives "fr-FR". An empty list
     * gives null, and a missing property leaves the value unchanged.
     */
    private fun chooseDefaultLanguage(event: Event) {
        @Suppress("UNCHECKED_CAST")
        val languages = event.properties["languages"] as List<String>? ?: return
        val deviceLocale = getLocaleTag()
        for (language in languages) {
            if (language == deviceLocale) {
                deviceLanguage = deviceLocale
                return
            }
        }
        deviceLanguage = languages.firstOrNull()
    }

    /**
     * Builds a tag from the first configured locale, e.g. language "fr" and country "CA" give
     * "fr-CA". If either part is empty, it falls back to "en-GB".
     */
    private fun getLocaleTag(): String {
        val locale = resources.configuration.locales[0]
        val language = locale.language
        val country = locale.country
        val deviceLocale = if (language.isNotEmpty() && country.isNotEmpty()) {
            "$language-${country.uppercase()}"
        } else {
            "en-GB"
        }

        return deviceLocale
    }

    /**
     * Returns the first source whose language matches, ignoring case, or null when the video has
     * no caption list.
     */
    private fun findCaptionSource(video: Video?, languageCode: String?): Pair<Uri, BrightcoveCaptionFormat>? {
        val captionSources = video?.properties?.get("captionSources")
        if (captionSources is List<*>) {
            @Suppress("UNCHECKED_CAST")
            captionSources as List<Pair<Uri, BrightcoveCaptionFormat>>

            for (source in captionSources) {
                // The picker's options carry the language upper-cased, so case is ignored. If
                // nothing matches, the result is null and no track is selected.
                if (source.second.language().equals(languageCode, ignoreCase = true)) {
                    return source
                }
            }
        }

        return null
    }

    /**
     * Before the media controller is set up the button is null, so both this method and the next
     * one do nothing.
     */
    private fun hidePlayPauseButton() {
        if (playPauseButton != null) {
            playPauseButton?.visibility = View.GONE
        }
    }

    private fun showPlayPauseButton() {
        if (playPauseButton != null) {
            playPauseButton?.visibility = View.VISIBLE
        }
    }

    private fun showDisconnectProgress() {
        binding.disconnectProgressBar.visibility = View.VISIBLE
    }

    private fun hideDisconnectProgress() {
        binding.disconnectProgressBar.visibility = View.GONE
    }

    private fun showProgress() {
        binding.viewProgressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.viewProgressBar.visibility = View.GONE
    }

    /**
     * Fades the ad back button in over 500 ms; hideAdsBackButton fades it back out when the ad
     * completes.
     */
    private fun showAdsBackButton() {
        binding.adsBackButton.animate()
            .alpha(1f)
            .setDuration(500)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    private fun hideAdsBackButton() {
        binding.adsBackButton.animate()
            .alpha(0f)
            .setDuration(500)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    /**
     * The seek bar exists only inside the media controller layout; before that controller is set
     * up both seek bar methods do nothing.
     */
    private fun enableSeekBar() {
        val seekBar: BrightcoveSeekBar? = findViewById(R.id.seek_bar)
        seekBar?.let { it.isEnabled = true }
    }

    private fun disableSeekBar() {
        val seekBar: BrightcoveSeekBar? = findViewById(R.id.seek_bar)
        seekBar?.let { it.isEnabled = false }
    }

    private fun showLoadError(error: String) {
        // The generic message is used unless the catalog error text contains the "no data"
        // message, in which case that message is shown instead.
        var message = getString(R.string.text_unknown_error)

        val strNoData = getString(R.string.text_no_data_was_found_error)
        if (error.contains(strNoData)) message = strNoData

        Toast.makeText(
            this@BrightcoveIMAActivity, message,
            Toast.LENGTH_LONG
        ).show()
        finishPlayback()
    }

    /**
     * Builds the pre-roll or post-roll ad tag URL.
     * @return the ad tag URL, or an empty string if none was passed
     */
    private fun getAdTagUrl(isPreRollPlayed: Boolean): String {
        // Square brackets are turned into %% before template replacement, so "[TIMESTAMP]" becomes
        // "%%TIMESTAMP%%" and then the current time in milliseconds.
        val resultUrl: String

        if (!isPreRollPlayed) {
            if (preRollAdUrl == null) {
                Log.d(logTag, "urlAdPreRoll missed")
                return ""
            }
            val url: String = preRollAdUrl as String
            resultUrl = replaceAdTemplates(
                url.replace("\\]".toRegex(), "%%")
                    .replace("\\[".toRegex(), "%%"), R.bool.isTablet
            )
            Log.d(logTag, "preroll = $resultUrl")
        } else {
            if (postRollAdUrl == null) {
                Log.d(logTag, "urlAdPostRoll missed")
                return ""
            }

            val url: String = postRollAdUrl as String
            resultUrl = replaceAdTemplates(
                url.replace("\\]".toRegex(), "%%")
                    .replace("\\[".toRegex(), "%%"), R.bool.isTablet
            )
            Log.d(logTag, "postroll = $resultUrl")
        }

        return resultUrl
    }

    /**
     * Only computed when both device and brand platform IDs were passed.
     */
    private fun updateDuration(video: Video) {
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(brandPlatformId)) {
            durationSeconds = video.duration / 1000.0
        }
    }

    /**
     * Missing string extras are null except for the four Brightcove IDs, which default to "";
     * missing icon extras are -1.
     */
    private fun readIntentExtras() {
        val intent = intent
        accountId = intent.getStringExtra("extra_brightcove_account_id") ?: ""
        policyId = intent.getStringExtra("extra_brightcove_policy_id") ?: ""
        videoId = intent.getStringExtra("extra_brightcove_video_id") ?: ""
        videoReference = intent.getStringExtra("extra_brightcove_video_reference") ?: ""
        preRollAdUrl = intent.getStringExtra("extra_brightcove_ads_pre")
        postRollAdUrl = intent.getStringExtra("extra_brightcove_ads_post")
        appVersion = intent.getStringExtra("extra_brightcove_app_version")
        playIconRes = intent.getIntExtra("extra_brightcove_play_icon", -1)
        pauseIconRes = intent.getIntExtra("extra_brightcove_pause_icon", -1)
        vmapUrl = intent.getStringExtra("extra_brightcove_vmap_url")
        videoType = intent.getStringExtra("extra_brightcove_video_type")
        guidanceData = intent.getParcelableExtra("EXTRA_GUIDANCE_POPUP_DATA")
        fcid = intent.getStringExtra("extra_brightcove_vmap_fcid")
        discoverTagFirstLook = intent.getBooleanExtra("extra_brightcove_discover_tag_first_look", false)
        deviceId = intent.getStringExtra("extra_brightcove_deviceId")
        brandPlatformId = intent.getStringExtra("extra_brightcove_brand_platform_id")
    }

    /**
     * The primary button hides the overlay and starts playback; the secondary button finishes the
     * screen without changing the stored end state, which stays false from onCreate.
     */
    private fun showGuidance(guidanceData: GuidanceData) {
        val guidanceModel = ElementDataModel(
            "",
            null,
            ElementType.VIDEO.uiKitLabel,
            System.currentTimeMillis(),
            null
        ).apply {
            this.guidanceTitle = guidanceData.title
            this.guidanceSubTitle = guidanceData.text
            this.primaryButtonText = guidanceData.okButtonText
            this.secondaryButtonText = guidanceData.cancelButtonText
            this.primaryClickListener = View.OnClickListener {
                binding.guidanceLayoutRoot.visibility = View.GONE
                resumePlayback()
            }
            this.secondaryClickListener = View.OnClickListener { finish() }
        }

        // The overlay view is added only when a global theme model exists.
        ThemeGlobalHelper.globalThemeModel?.let {
            val guidanceOverlayComponent = GuidanceOverlayComponent(this, guidanceModel, it)
            it.alertOverlayColour?.let { colour ->
                binding.guidanceLayoutRoot.setBackgroundColor(colour.color)
            }
            guidanceOverlayComponent.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            binding.guidanceLayoutContainer.addView(guidanceOverlayComponent)
        }
    }

    /**
     * FCID is substituted before the brackets are rewritten, so only a %%FCID%% token already in
     * the URL receives it; the other tokens are filled in by replaceAdTemplates.
     */
    private fun getVmapAdTagUrl(): String {
        val urlAdRulesVMAP = vmapUrl
        if (urlAdRulesVMAP == null) {
            Log.d(logTag, "vmapAdRulesURL missed")
            return ""
        }
        if (fcid == null) {
            fcid = ""
        }
        val resultUrl = replaceAdTemplates(
            urlAdRulesVMAP.replace(FCID_TEMPLATE.toRegex(), fcid!!)
                .replace("\\[".toRegex(), "%%")
                .replace("\\]".toRegex(), "%%"), R.bool.isTablet
        )
        Log.d(logTag, "resultUrl = $resultUrl")
        return resultUrl
    }

    /**
     * Replaces each %%NAME%% token. TIMESTAMP and CORRELATOR come from separate clock reads and
     * can differ by a millisecond; TYPE is "big" when the isTablet resource is true and "small"
     * otherwise. The video name is URI-encoded, and packageName must already be set, which
     * onCreate does before any ad request.
     */
    private fun replaceAdTemplates(url: String, isTablet: Int): String {
        return url.replace(TIMESTAMP.toRegex(), System.currentTimeMillis().toString())
            .replace(CORRELATOR, System.currentTimeMillis().toString())
            .replace(APP_STORE_URL, packageName!!)
            .replace(TYPE, if (resources.getBoolean(isTablet)) "big" else "small")
            .replace(PLATFORM, "android")
            .replace(TIMESTAMP.toRegex(), System.currentTimeMillis().toString())
            .replace(BRIGHTCOVEVIDEOID_TEMPLATE, currentVideoId)
            .replace(BRIGHTCOVEVIDEONAME_TEMPLATE, Uri.encode(currentVideoName))
            .replace(RANDOM_TEMPLATE.toRegex(), ReplaceTemplateHelper.getRandomDigitString())
            .replace(
                CONTENT_CATEGORY.toRegex(),
                if (discoverTagFirstLook) DISCOVER_TAG_FIRST_LOOK else DISCOVER_TAG_DEFAULT
            )
    }

    private fun bindBackButton() {
        val closeBtn = findViewById<ImageView>(R.id.backButton)
        // The back control inside the media controller leaves with ended stored as false.
        closeBtn?.setOnClickListener { v: View -> finishPlayback(false) }
    }

    /**
     * Check if guidance can be shown, based on guidance data.
     */
    private fun shouldShowGuidance(): Boolean = guidanceData?.shouldShow() ?: false && !guidanceShown

    /**
     * Stores whether the video has ended.
     *
     * @param isEnded - video end state
     */
    private fun saveEndedState(isEnded: Boolean) {
        // apply() updates the preferences in memory right away and writes them to disk in the
        // background.
        val shPref = getSharedPreferences("VIDEO_SH", MODE_PRIVATE)
        val editor = shPref.edit()
        editor.putBoolean("VIDEO_IS_ENDED_KEY", isEnded)
        editor.apply()
    }

    /**
     * Ad URL tokens in %%NAME%% form; bracketed [NAME] forms are rewritten to this form before
     * replacement.
     */
    companion object {
        const val TIMESTAMP = "%%TIMESTAMP%%"
        const val CORRELATOR = "%%CORRELATOR%%"
        const val FCID_TEMPLATE = "%%FCID%%"
        const val APP_STORE_URL = "%%APP_ID%%"
        const val TYPE = "%%TYPE%%"
        const val PLATFORM = "%%PLATFORM%%"
        const val RANDOM_TEMPLATE = "%%RANDOM%%"
        const val BRIGHTCOVEVIDEOID_TEMPLATE = "%%BRIGHTCOVEVIDEOID%%"
        const val BRIGHTCOVEVIDEONAME_TEMPLATE = "%%BRIGHTCOVEVIDEONAME%%"
        const val CONTENT_CATEGORY = "%%CONTENTCATEGORY%%"
        const val DISCOVER_TAG_DEFAULT = "x"
        const val DISCOVER_TAG_FIRST_LOOK = "first-look"
    }
}
