/*
 * Connects banner images to a URL action and an analytics event. setBannerImage loads the image
 * through Glide after UrlTools.fixUrl. setBannerClick attaches a listener that runs
 * handleBannerClick with the values captured when the listener was set. handleBannerClick opens
 * the URL in the app when openIn is "internal", otherwise passes it to the interstitial dialog if
 * there is one, and then tracks the action if it is supported.
 */
package co.evrato.fancompanion.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.services.analytics.Analytics;
import co.evrato.fancompanion.services.analytics.AnalyticsTracking;
import co.evrato.fancompanion.ui.views.InterstitialDialog;
import co.evrato.mercury.tools.UrlTools;

import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.List;

public class ImageActionHelper {
	/**
	 * Only these three actions are tracked on click; any other action passed in is ignored.
	 */
	public static final List<Analytics.Action> SUPPORTED_ANALYTICS_EVENTS = Arrays.asList(Analytics.Action.AD_CLICK_REGISTER, Analytics.Action.AD_CLICK_NOT_OPEN, Analytics.Action.AD_CLICK_THANKS);


	public static void handleBannerClick(String url, String openIn, Activity activity, InterstitialDialog interstitialDialog, Analytics.Action analyticsEvent, View v) {
		// A null or empty URL skips opening, but the analytics step below still runs.
		if (!TextUtils.isEmpty(url)) {
			if ("internal".equals(openIn)) {
				UrlTools.openUrlInternally(activity, url, R.color.colorPrimary);
			} else {
				// For non-internal links with no dialog, the click opens nothing.
				if (interstitialDialog != null) {
					interstitialDialog.handleUrl(activity, url);
				}
			}
		}

		if (analyticsEvent != null && SUPPORTED_ANALYTICS_EVENTS.contains(analyticsEvent)) {
			RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getVoteClickDynamic(analyticsEvent));
		}
	}


	public void setBannerImage(Context context, ImageView imageView, String imageUrl) {
		if (imageView != null && !TextUtils.isEmpty(imageUrl)) {
			// A null or empty URL leaves the ImageView unchanged instead of clearing it.
			Glide.with(context).load(UrlTools.fixUrl(imageUrl)).into(imageView);
		}
	}

	public void setBannerClick(Activity activity, ImageView imageView, String url, String openIn, Analytics.Action analyticsEvent, String analyticsLabel, @Nullable InterstitialDialog interstitialDialog) {
		if (imageView != null) {
			imageView.setOnClickListener(v -> handleBannerClick(url, openIn, activity, interstitialDialog, analyticsEvent, v));
		}
	}

}
