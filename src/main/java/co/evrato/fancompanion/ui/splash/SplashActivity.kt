/*
 * Runs the splash screen: it fixes the orientation, observes the SplashViewModel's one-shot events
 * and reacts by showing dialogs, retrying the config check, starting FCM or recreating itself. The
 * first configuration event carrying true starts a coroutine that waits for the age-gate popup,
 * then the tracking-consent popup, then schedules the move to HomeActivity. That move is timed so
 * the splash stays up at least three seconds after the last resume. Dialogs and the navigation
 * handler live in fields so onDestroy can dismiss them and drop pending posts. Analytics starts
 * muted when tracking is disabled and is unmuted when the user accepts tracking.
 */
package co.evrato.fancompanion.ui.splash

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.databinding.DialogNotificationBinding
import co.evrato.fancompanion.databinding.ThreeLineListItemBinding
import co.evrato.fancompanion.factory.GenericSavedStateViewModelFactory
import co.evrato.fancompanion.manager.TrackingAnalyticsManager
import co.evrato.fancompanion.model.DataEvent
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.services.analytics.adobe.AdobeAnalyticsTracker
import co.evrato.fancompanion.services.fcm.FcmClient
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.BaseActivity
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate
import co.evrato.fancompanion.ui.agegate.AgeGatePopUpManager
import co.evrato.fancompanion.ui.splash.events.SplashError
import co.evrato.fancompanion.ui.splash.events.SplashProjectChooser
import co.evrato.fancompanion.ui.splash.events.SplashUpdatePopup
import co.evrato.fancompanion.ui.topics.TimeZonesHelper
import co.evrato.fancompanion.ui.topics.TimezoneData
import co.evrato.fancompanion.ui.views.InterstitialDialog
import co.evrato.fancompanion.ui.views.TrackingPopup
import co.evrato.fancompanion.util.DeepLinksHelper
import co.evrato.fancompanion.util.GlobalHelper
import co.evrato.mercury.MLog
import co.evrato.mercury.config.Config
import co.evrato.mercury.config.UpdateChecker
import co.evrato.mercury.tools.AppTools
import co.evrato.mercury.tools.GooglePlayTools
import co.evrato.mercury.tools.PopupTools
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.suspendCoroutine

class SplashActivity : BaseActivity() {

	/**
	 * Created lazily on first access, so viewModelFactory must be injected before then or the
	 * lateinit read throws; the intent extras seed the view model's saved state.
	 */
	internal val viewModel: SplashViewModel by viewModels {
		GenericSavedStateViewModelFactory(viewModelFactory, this, intent.extras)
	}

	@Inject
	internal lateinit var viewModelFactory: SplashViewModelFactory

	@Inject
	lateinit var appSetupViewModel: AppSetupViewModel

	@Inject
	lateinit var interstitialDialog: InterstitialDialog

	@Inject
	lateinit var ageGateDelegate: AgeGateDelegate

	@Inject
	lateinit var timeZonesHelper: TimeZonesHelper

	/**
	 * Built in onCreate because it needs the injected fields; onDestroy reads it, so onCreate must
	 * have run first.
	 */
	lateinit var ageGatePopUpManager: AgeGatePopUpManager

	lateinit var trackingAnalyticsManager: TrackingAnalyticsManager

	private var trackingPopup: TrackingPopup? = null

	private var projectChooserDialog: AlertDialog? = null

	private var updateDialog: AlertDialog? = null

	/**
	 * Wall-clock time of the latest onResume, used by scheduleHomeNavigation; while it is still 0
	 * the elapsed time is huge and the delay collapses to 0.
	 */
	private var resumedAtMillis: Long = 0

	/**
	 * Bound to the main looper so launchHome runs on the UI thread; onDestroy clears it so no
	 * launch fires after destruction.
	 */
	private val homeHandler = Handler(Looper.getMainLooper())

	/**
	 * Set on the first true configuration event so later true events do not start the startup
	 * sequence again in this instance.
	 */
	private var trackingConfirmed: Boolean = false

	private val splashDelayMillis = 3_000

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Phones are locked to portrait and tablets to landscape.
		requestedOrientation =
			if (!RMApplication.isTablet) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
		setContentView(R.layout.activity_splash)
		lifecycle.addObserver(viewModel)

		ageGatePopUpManager = AgeGatePopUpManager(this, appSetupViewModel, ageGateDelegate)
		trackingAnalyticsManager = TrackingAnalyticsManager(appSetupViewModel)

		viewModel.configurationDataEvent.observe(this) { onConfigurationEvent(it) }
		viewModel.errorDataEvent.observe(this) { onErrorEvent(it) }
		viewModel.projectChooserDataEvent.observe(this) { onProjectChooserEvent(it) }
		viewModel.updatePopupDataEvent.observe(this) { onUpdatePopupEvent(it) }
		viewModel.dynamicLinkDataEvent.observe(this) { onDynamicLinkEvent(it) }
		viewModel.recreateActivityDataEvent.observe(this) { onRecreateEvent(it) }
		viewModel.fcmInitDataEvent.observe(this) { onFcmInitEvent(it) }
		viewModel.timezoneLiveData.observe(this) { onTimezoneData(it) }

		// Analytics stays muted until applyTrackingChoice unmutes it after the user accepts
		// tracking.
		if (!trackingAnalyticsManager.isTrackingEnabled()) {
			RMApplication.sGlobalAnalyticsTracker.muted = true
		}
	}

	override fun onDestroy() {
		ageGatePopUpManager.closeAgeGateDialog()
		trackingPopup?.dismiss()
		updateDialog?.dismiss()
		projectChooserDialog?.dismiss()
		// A null token removes every pending callback, including a scheduled launchHome.
		homeHandler.removeCallbacksAndMessages(null)
		super.onDestroy()
	}

	override fun onPause() {
		super.onPause()
		AdobeAnalyticsTracker.pauseLifecycleMetricsCollection()
	}

	override fun onResume() {
		super.onResume()
		AdobeAnalyticsTracker.startLifecycleMetricsCollection()
		resumedAtMillis = System.currentTimeMillis()
	}

	private fun launchHome() {
		val newIntent = Intent(this, HomeActivity::class.java)
		// The splash's own intent is passed along; it may carry the "target" extra that
		// handleDeepLink added.
		val finalIntent = viewModel.prepareIntent(newIntent, intent)

		startActivity(finalIntent)
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
		finishAndRemoveTask()
	}

	private fun onConfigurationEvent(dataEvent: DataEvent<*>) {
		// The content is cast to Boolean?, so null or false is ignored and only the first true
		// runs the sequence; a non-Boolean payload would throw ClassCastException.
		val isConfirmed = dataEvent.getContent() as Boolean?
		if (!trackingConfirmed && null != isConfirmed && isConfirmed) {
			trackingConfirmed = isConfirmed
			runStartupSequence()
		}
	}

	private fun onDynamicLinkEvent(dataEvent: DataEvent<*>) {
		val destination = dataEvent.getContent()
		if (null != destination) {
			// chooseProject runs after the link is resolved, whether or not a URI was found.
			handleDeepLink {
				viewModel.chooseProject(intent)
			}
		}
	}

	private fun onRecreateEvent(dataEvent: DataEvent<*>) {
		val destination = dataEvent.getContent()
		if (null != destination) {
			runOnUiThread { recreateActivity() }
		}
	}

	private fun recreateActivity() {
		AppTools.recreateActivity(this)
	}

	private fun onFcmInitEvent(dataEvent: DataEvent<*>) {
		val destination = dataEvent.getContent()
		if (null != destination) {
			// Each non-null event initializes FCM again; the payload value itself is not read.
			FcmClient.init(this, appSetupViewModel)
		}
	}

	private fun onTimezoneData(timeZoneData: TimezoneData) {
		timeZonesHelper.showTimezoneConfirmationDialog(
			this,
			timeZoneData.checkCompletedListener,
			timeZoneData.currentTimezoneTopic,
			timeZoneData.lastKnownTimezoneTopic
		)
	}

	private fun onErrorEvent(dataEvent: DataEvent<*>) {
		val error = dataEvent.getContent() as SplashError?
		if (null != error) {
			// Error types other than these three are ignored.
			when (error.type) {
				SplashError.ErrorType.NETWORK_ERROR -> showNoNetworkErrorDialog { retryFromNoNetwork(it) }
				SplashError.ErrorType.ERROR -> showErrorDialog { retryFromError(it) }
				SplashError.ErrorType.TOAST -> showErrorToast(error.message)
				else -> {
				}
			}
		}
	}

	/**
	 * Both retry paths rerun the config URL check; the clicked view is unused.
	 */
	private fun retryFromNoNetwork(@Suppress("UNUSED_PARAMETER") view: View) {
		viewModel.checkConfigUrl()
	}

	private fun retryFromError(@Suppress("UNUSED_PARAMETER") view: View) {
		viewModel.checkConfigUrl()
	}

	private fun onProjectChooserEvent(dataEvent: DataEvent<*>) {
		val projects = dataEvent.getContent() as SplashProjectChooser?
		if (null != projects) {
			showProjectChooser(projects.projects)
		}
	}

	private fun onUpdatePopupEvent(dataEvent: DataEvent<*>) {
		val updatePopup = dataEvent.getContent() as SplashUpdatePopup?
		if (null != updatePopup) {
			showUpdatePopup(updatePopup.message, updatePopup.updateStatus)
		}
	}

	private fun showToastMessage(message: String) {
		PopupTools.showToast(applicationContext, message)
	}

	private fun showUpdateDialog(message: String?, updateStatus: UpdateChecker.UpdateStatus) {
		try {
			// Showing a dialog on a finishing or destroyed activity raises BadTokenException, so
			// this returns early instead.
			if (isFinishing || isDestroyed){
				return
			}
			// Dismisses any earlier update dialog so only one is on screen.
			updateDialog?.dismiss()
			val dialogLayout = layoutInflater.inflate(R.layout.dialog_notification, null)
			val dialogBinding = DialogNotificationBinding.bind(dialogLayout)
			dialogBinding.title.visibility = View.GONE
			dialogBinding.text.text = message
			dialogBinding.ok.setText(R.string.theme_localizable_update_string)
			dialogBinding.ok.setOnClickListener { view -> openStorePage(view) }
			// For MUST_UPDATE the second button closes the activity; for any other status it lets
			// startup continue.
			if (updateStatus === UpdateChecker.UpdateStatus.MUST_UPDATE) {
				dialogBinding.cancel.setText(R.string.theme_localizable_close_string)
				dialogBinding.cancel.setOnClickListener { view -> closeAndExit(view) }
			} else {
				dialogBinding.cancel.setText(R.string.theme_localizable_continue_string)
				dialogBinding.cancel.setOnClickListener { view ->
					continueAfterUpdate(
						view
					)
				}
			}
			// Not cancelable, so back or an outside tap cannot dismiss it without a button choice.
			updateDialog = AlertDialog.Builder(this)
				.setCancelable(false)
				.setView(dialogLayout).create()
			updateDialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
			updateDialog?.window?.setBackgroundDrawableResource(R.color.transparent)
			updateDialog?.show()
			GlobalHelper.fixDialogWidth(this, updateDialog)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	private fun openStorePage(@Suppress("UNUSED_PARAMETER") view: View) {
		GooglePlayTools.openInGooglePlay(this)
		updateDialog?.dismiss()
	}

	private fun closeAndExit(@Suppress("UNUSED_PARAMETER") view: View) {
		updateDialog?.dismiss()
		finish()
	}

	private fun continueAfterUpdate(@Suppress("UNUSED_PARAMETER") view: View) {
		updateDialog?.dismiss()
		// Continuing past the update prompt resumes startup with the timezone check and image
		// precaching.
		viewModel.checkTimezones()
		viewModel.preCacheImages()
	}

	// Keeps the splash on screen for at least splashDelayMillis since the last resume.
	private fun scheduleHomeNavigation() {
		// Example: resumed 1,000 ms ago gives 3,000 − 1,000 = 2,000 ms delay; resumed 5,000 ms ago
		// gives −2,000, coerced to 0, so home launches at once.
		val now = System.currentTimeMillis()
		val elapsedSinceResume = now - resumedAtMillis
		val remainingDelay =
			(splashDelayMillis - elapsedSinceResume).coerceAtLeast(0L)
		homeHandler.postDelayed({ launchHome() }, remainingDelay)
	}

	private fun runStartupSequence() {
		// Steps run in order, each suspending until its popup finishes. lifecycleScope cancels
		// them when the activity is destroyed. Any exception is sent to Crashlytics and home
		// navigation is then never scheduled.
		lifecycleScope.launch {
			try {
				checkAgeGate()
				checkTrackingConsent()
				scheduleHomeNavigation()
			} catch (ex: Exception) {
				FirebaseCrashlytics.getInstance().recordException(ex)
			}
		}
	}

	/**
	 * If the deep link yields a URI it is stored as the "target" extra on the activity's intent;
	 * onLink runs either way.
	 */
	private fun handleDeepLink(onLink: () -> Unit) {
		val intent = intent
		DeepLinksHelper.receiveDeepLink(intent) { uri ->
			if (uri != null) {
				getIntent().putExtra(
					"target",
					uri.toString()
				)
			}
			onLink()
		}
	}

	private suspend fun checkAgeGate(): Boolean {
		// Resumes with false at once when the age gate is unsupported, disabled or already
		// checked; otherwise it resumes with true when the popup's callback runs. That callback
		// must fire at most once, since a second resume throws IllegalStateException.
		return suspendCoroutine { continuation: Continuation<Boolean> ->
			if (!ageGateDelegate.isAgeGateFunctionalitySupported()
				|| !appSetupViewModel.ageGateData.enabled
				|| ageGateDelegate.isAgeGateChecked()
			) {
				continuation.resume(false)
				return@suspendCoroutine
			}
			ageGatePopUpManager.showAgeGateCheckPopUp(supportFragmentManager) {
				continuation.resume(true)
			}
		}
	}

	private fun showErrorDialog(retryListener: View.OnClickListener) {
		val title = getString(R.string.theme_localizable_error_string)
		val message = getString(R.string.theme_localizable_generic_error_string)
		val retryText = getString(R.string.theme_localizable_retry_string)
		showGeneralPopup(title, message, retryText, retryListener)
	}

	private fun showProjectChooser(projects: List<Config.LViS.Project>) {
		MLog.d(TAG, "showProjectChooser")
		try {
			// Skips when the activity is going away or a chooser is already showing, so repeated
			// events do not stack dialogs.
			if (isFinishing || isDestroyed ||
				null != projectChooserDialog && projectChooserDialog!!.isShowing
			) {
				return
			}
			val builder = AlertDialog.Builder(this)
			builder.setCancelable(false)
			val adapter: ArrayAdapter<Config.LViS.Project> =
				object : ArrayAdapter<Config.LViS.Project>(this, R.layout.three_line_list_item, projects) {
					override fun getView(
						position: Int,
						convertView: View?,
						parent: ViewGroup
					): View {
						// Each row is inflated fresh and convertView is ignored; tapping a row
						// dismisses the chooser and loads that project's settings.
						val binding = ThreeLineListItemBinding.inflate(LayoutInflater.from(context))
						val project = projects[position]
						binding.text1.text = project.name
						binding.text2.text = project.uuid
						binding.text3.text = project.host
						binding.root.setOnClickListener { v: View? ->
							projectChooserDialog?.dismiss()
							viewModel.loadSettings(project)
						}
						return binding.root
					}
				}
			// No dialog-level listener is given because each row sets its own click handler.
			builder.setAdapter(adapter, null)
			projectChooserDialog = builder.create()
			projectChooserDialog?.show()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	private suspend fun checkTrackingConsent(): Boolean {
		// Returns false without a popup when the age gate turns analytics off for a user without
		// over-age access, which also disables the tracker, or when the stored policy has not
		// expired. Otherwise the popup's dismissal resumes with the saved tracking flag. If the
		// activity is finishing the popup is never shown, and the coroutine waits until
		// lifecycleScope cancels it.
		return suspendCancellableCoroutine {
			if (appSetupViewModel.ageGateData.disableAnalytics &&
				!ageGateDelegate.isOverAgeContentAllowed()
			) {
				MLog.d(TAG, "Analytics disabled by age gate")
				RMApplication.sGlobalAnalyticsTracker.disableAll()
				it.resume(false)
				return@suspendCancellableCoroutine
			} else if (!trackingAnalyticsManager.isPolicyExpired()) {
				it.resume(false)
				return@suspendCancellableCoroutine
			}
			val listener = object : TrackingPopup.TrackPopUpListener {
				override fun onConfirmed(isTrackingConfirmed: Boolean) {
					trackingAnalyticsManager.setTracking(isTrackingConfirmed)
					trackingAnalyticsManager.updateConfirmationTime()
					// The choice and its confirmation time are stored before the tracker is
					// updated, so the later isTrackingEnabled read on dismiss sees the new value.
					applyTrackingChoice(isTrackingConfirmed)
				}

				override fun onCancel() {
					// Cancel only sends the task to the background; the coroutine resumes when the
					// popup is dismissed.
					moveTaskToBack(true)
				}
			}
			trackingPopup = TrackingPopup(this, listener, interstitialDialog, appSetupViewModel)
			trackingPopup?.setOnDismissListener { _ ->
				if (!it.isActive) {
					return@setOnDismissListener
				}
				it.resume(trackingAnalyticsManager.isTrackingEnabled())
			}
			try {
				if (!isFinishing && !isDestroyed) {
					trackingPopup?.show()
				}
			} catch (ex: Exception) {
				// A failure while showing cancels the waiting coroutine with that exception.
				it.cancel(ex)
			}
		}
	}

	private fun showUpdatePopup(message: String?, updateStatus: UpdateChecker.UpdateStatus) {
		runOnUiThread { showUpdateDialog(message, updateStatus) }
	}

	/**
	 * Declining disables every tracker. Accepting unmutes analytics and, where the age-gate
	 * feature applies, records either the adult or the underage click event.
	 */
	private fun applyTrackingChoice(isTrackingConfirmed: Boolean) {
		if (!isTrackingConfirmed) {
			MLog.d(TAG, "Analytics disabled by Tracking popup")
			RMApplication.sGlobalAnalyticsTracker.disableAll()
		} else {
			RMApplication.sGlobalAnalyticsTracker.muted = false
			if (ageGateDelegate.canUseAgeGateFeature()) {
				if (ageGateDelegate.isOverAgeContentAllowed()) {
					RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getAgeGateAdultClick())
				} else {
					RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getAgeGateUnderageClick())
				}
			}
		}
	}

	fun showErrorToast(error: String?) {
		// A null or empty message becomes the generic error text followed by "\nNo projects to
		// choose".
		val finalError =
			if (error.isNullOrEmpty()) getString(R.string.theme_localizable_generic_error_string) + "\nNo projects to choose" else error
		runOnUiThread { showToastMessage(finalError) }
	}

	companion object {
		private const val TAG = "BaseActivity"
	}
}
