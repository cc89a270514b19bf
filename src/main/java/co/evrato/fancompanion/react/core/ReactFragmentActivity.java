package co.evrato.fancompanion.react.core;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;

import co.evrato.fancompanion.services.links.DynamicLinksHelper;
import co.evrato.fancompanion.ui.BaseActivity;
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate;
import co.evrato.fancompanion.ui.videoplayer.VideoplayerHelper;
import co.evrato.fancompanion.util.AudioDelegate;
import co.evrato.fancompanion.util.FeatureCheckerDelegate;

import javax.inject.Inject;

/**
 * Base of the activities that host ReactFragments. Its fragments pause and resume the React
 * instance; the activity releases it from itself when it is destroyed.
 */
public abstract class ReactFragmentActivity extends BaseActivity {

	@Inject public AgeGateDelegate ageGateDelegate;
	@Inject public AudioDelegate audioDelegate;
	@Inject public FeatureCheckerDelegate featureCheckerDelegate;
	@Inject public VideoplayerHelper videoplayerHelper;
	@Inject public DynamicLinksHelper dynamicLinksHelper;

	public VideoplayerHelper getVideoplayerHelper() {
		return videoplayerHelper;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ReactNativeHost host = ((ReactApplication) getApplication()).getReactNativeHost();
		// hasInstance is checked first because getReactInstanceManager creates the manager when
		// none exists.
		if (host.hasInstance()) {
			host.getReactInstanceManager().onHostDestroy(this);
		}
	}
}
