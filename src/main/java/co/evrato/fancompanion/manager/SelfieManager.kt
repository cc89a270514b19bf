/*
 * Connects the app to the selfie filter screen. It preloads filter images through Glide and
 * launches the selfie activity with the filter list and its texts as intent extras. It also
 * translates analytics broadcasts from that screen into tracking events. As a singleton object it
 * holds no state beyond the constant isRemoved flag. Every call depends only on the passed Context
 * and data.
 */
package co.evrato.fancompanion.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.evrato.fancompanion.lvis.AppSetup
import co.evrato.fancompanion.model.apimodels.SelfieFiltersData
import co.evrato.fancompanion.services.analytics.AnalyticsHolder
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.mercury.selfie.SelfieActivity
import co.evrato.mercury.selfie.model.filter.Filter
import co.evrato.mercury.tools.UrlTools
import com.bumptech.glide.Glide

@Suppress("unused")
object SelfieManager : SelfieManagerDelegate {

    /**
     * Reports the feature as removed, independent of what the other methods do.
     */
    override val isRemoved = true

    override fun preCacheSelfieFilters(context: Context) {
        for (filter in AppSetup.getSelfieFiltersData()) {
            val mainFrameUrl = UrlTools.fixUrl(filter.url)
            val iconUrl = UrlTools.fixUrl(filter.icon)
            // Each filter triggers two preloads, its main frame and its icon, after both URLs are
            // normalized by UrlTools.fixUrl.
            Glide.with(context).load(mainFrameUrl).preload()
            Glide.with(context).load(iconUrl).preload()
        }
    }

    override fun openSelfie(context: Context, selfieFiltersData: SelfieFiltersData) {
        // The click is tracked before launching and the view after startActivity returns;
        // startActivity only queues the launch.
        AnalyticsHolder.getInstance(context).track(AnalyticsTracking.getSelfieFiltersClick())
        val urls: List<co.evrato.mercury.selfie.model.filter.Filter> =
                selfieFiltersData.filters.map { Filter(it.caption, UrlTools.fixUrl(it.url),
                        UrlTools.fixUrl(it.icon)) }

        val selfieIntent = Intent(context, SelfieActivity::class.java)
        // With no filters, the SELFIE_URLS extra is left out entirely rather than sent as an empty
        // list.
        if (urls.isNotEmpty()) {
            // putParcelableArrayListExtra requires an ArrayList, so the mapped list is copied into
            // one.
            val mutableList: ArrayList<co.evrato.mercury.selfie.model.filter.Filter?> = ArrayList()
            mutableList.addAll(urls)
            selfieIntent.putParcelableArrayListExtra("SELFIE_URLS", mutableList)
        }
        selfieIntent.putExtra("SELFIE_SHARE_TEXT", selfieFiltersData.shareText)
        selfieIntent.putExtra("SWIPE_HINT_TEXT", selfieFiltersData.selfieFiltersHintText)
        selfieIntent.putExtra("SAVE_LABEL_TEXT", selfieFiltersData.saveLabelText)
        selfieIntent.putExtra("SHARE_LABEL_TEXT", selfieFiltersData.shareLabelText)
        context.startActivity(selfieIntent)
        AnalyticsHolder.getInstance(context).track(AnalyticsTracking.getSelfieView())
    }

    override fun registerLocalBroadcastReceiver(context: Context, gaEventsReceiver: BroadcastReceiver) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        // Local broadcasts stay inside the app process; the receiver only gets intents whose
        // action is ACTION_ANALYTICS.
        localBroadcastManager.registerReceiver(gaEventsReceiver, IntentFilter("ACTION_ANALYTICS"))
    }

    override fun handleGAEvents(context: Context, intent: Intent) {
        val eventName = intent.getStringExtra("ANALYTICS_ACTION_KEY")
        val filterName = intent.getStringExtra("ANALYTICS_FILTER_NAME_KEY")
        // A null or empty action is ignored, and unknown action names match no branch. The filter
        // name is passed on even when null.
        if (!TextUtils.isEmpty(eventName)) {
            when (eventName) {
                "ANALYTICS_ACTION_SHARE" -> AnalyticsHolder.getInstance(context).track(AnalyticsTracking.getSelfieFiltersShare(filterName))
                "ANALYTICS_ACTION_SAVE" -> AnalyticsHolder.getInstance(context).track(AnalyticsTracking.getSelfieFiltersSave(filterName))
                "ANALYTICS_ACTION_FILTER_SELECTION" -> AnalyticsHolder.getInstance(context).track(AnalyticsTracking.getSelfieFiltersFilterSelection(filterName))
            }
        }
    }
}
