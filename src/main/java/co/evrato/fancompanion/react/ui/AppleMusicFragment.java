/*
 * Hosts the React Native "Music" screen, either as a top-level tab screen or, through
 * openChildFragment, as a nested copy stacked inside a parent instance. onCreateView restores the
 * uri and tablet flag from the arguments, builds the root view, and then either starts the React
 * app at once or waits for the LViS init subject to emit false. getLaunchOptions gathers the
 * playlists URL from the LViS assets, the uri, the tablet flag and the app settings into one JSON
 * string, passed as the "payload" launch option. The setters copy their values into the arguments,
 * so values set before display are still there when the view is recreated.
 */
package co.evrato.fancompanion.react.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.listeners.OnNavigationListener;
import co.evrato.fancompanion.react.core.ReactFragment;
import co.evrato.fancompanion.util.RxUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import uk.co.evrato.lvis.core.LViS;

public class AppleMusicFragment extends ReactFragment implements OnNavigationListener {

	public boolean isTablet = false;

	/**
	 * Route sent to the React app as "uri"; when it is null, "/music" is sent instead.
	 */
	public String data;

	public int parentTabPosition;

	public static AppleMusicFragment newInstance(boolean startReactOnCreate) {
		return newInstance(startReactOnCreate, false);
	}

	/**
	 * Both flags go into the arguments, and isChildFragment reads the child flag back from there.
	 * Instances therefore need arguments set, as this factory does, before isChildFragment,
	 * getShouldNavigateBack or isAddedToBackStack are called.
	 */
	public static AppleMusicFragment newInstance(boolean startReactOnCreate, boolean isChildFragment) {
		AppleMusicFragment fragment = new AppleMusicFragment();

		Bundle args = new Bundle(1);
		args.putBoolean("ARG_AUTO_START", startReactOnCreate);
		args.putBoolean("ARG_CHILD_FRAGMENT", isChildFragment);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public String getMainComponentName() {
		return "Music";
	}

	@Nullable
	@Override
	public Integer getParentTabPosition() {
		return parentTabPosition;
	}

	@Override
	public boolean isChildFragment() {
		return getArguments().getBoolean("ARG_CHILD_FRAGMENT");
	}

	@Override
	public boolean getShouldNavigateBack() {
		return isChildFragment();
	}

	@Override
	public boolean isAddedToBackStack() {
		return isChildFragment();
	}

	@Override
	public Bundle getLaunchOptions() {
		Bundle bundle = new Bundle();

		JsonObject launchOptions = getSpecificLaunchOptions();
		if (launchOptions == null) launchOptions = new JsonObject();

		try {
			launchOptions.addProperty("is_tablet", isTablet);
			launchOptions.add("app_setup", getAppSetup().getSettingsJson());

			// App-specific options are copied last, so any key they share with the ones above
			// replaces it. If a step throws, the exception is only printed, and the payload still
			// carries the keys added before the failure.
			for (Map.Entry<String, JsonElement> items : getAppSpecificOptions().entrySet()) {
				launchOptions.add(items.getKey(), items.getValue());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		bundle.putString("payload", launchOptions.toString());
		return bundle;
	}

	/**
	 * Scans every entry of the "music-tracker" asset array. The last entry whose name is
	 * "playlists" supplies its "data" string as music_url; without such an entry, or without
	 * assets, music_url is an empty string.
	 */
	public final JsonObject getSpecificLaunchOptions() {
		String playlistsUrl = "";
		JsonObject assets = LViS.getInstance().getAssets();
		if (assets != null && LViS.getInstance().getAssets().has("music-tracker")) {
			JsonArray musicTracker = LViS.getInstance().getAssets().get("music-tracker").getAsJsonArray();
			for (JsonElement musicTrack : musicTracker) {
				JsonObject data = (JsonObject) musicTrack;
				if (data.get("name").getAsString().equals("playlists")) {
					playlistsUrl = data.get("data").getAsString();
				}
			}
		}

		JsonObject options = new JsonObject();
		options.addProperty("music_url", playlistsUrl);
		options.addProperty("uri", data != null ? data : "/music");
		return options;
	}

	@Override
	public boolean isAddedToRightPanelForTablet() {
		return false;
	}

	@Override
	public void subscribeOnLViS() {
		// Only false values from the init subject pass the filter, and each one calls start();
		// errors go to onError. The subscription is held in the disposable container supplied by
		// the base class.
		getLvisEventsDisposable().add(LViS.getInstance().getInitSubject()
				.compose(RxUtil.io())
				.filter(AppleMusicFragment::isFalse)
				.subscribe(this::startOnInit, this::onError));
	}
	public static boolean isFalse(Boolean value) throws Exception {
		return !value;
	}

	/**
	 * The emitted value is ignored, since the filter has already let through only false.
	 */
	private void startOnInit(Boolean aBoolean) throws Exception {
		start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout frameLayout = new FrameLayout(getActivity());

		frameLayout.setId(R.id.apple_music_res_id);

		if (getArguments() != null) {
			// Values written earlier by setData and setIsTablet take precedence here; when a key
			// is absent, the current field value is kept.
			data = getArguments().getString("ARG_DATA", data);
			isTablet = getArguments().getBoolean("ARG_TABLET", isTablet);
		}

		// Tab position is captured once, at view creation. Only a child is a screen opened over a
		// tab; the top-level one is its tab's own screen.
		parentTabPosition = getHomeActivity().getCurrentTabPosition();
		if (isChildFragment()) navigationManager.attachFragment(this);

		try {
			mReactRootView = createRootView();
			mReactRootView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.white));
			frameLayout.addView(mReactRootView);

			Bundle arguments = getArguments();
			// With auto-start off, the React app starts later, when the LViS subscription made
			// below calls start().
			if (arguments != null && arguments.getBoolean("ARG_AUTO_START", false)) {
				start();
			}

		} catch (Exception e) {
			// On any failure while building the view, the hosting activity is finished and an
			// empty view is added, so a layout is still returned.
			e.printStackTrace();
			getActivity().finish();
			frameLayout.addView(new View(getActivity()));
		}

		subscribeOnLViS();
		return frameLayout;
	}

	public void start() {
		// Without a host or a live React instance, the call does nothing. The method needs
		// mReactRootView, which onCreateView sets.
		if ((getReactNativeHost() != null) && (getReactNativeHost().hasInstance())) {
			mReactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), getMainComponentName(), getLaunchOptions());
		}
	}

	public void setIsTablet(boolean isTablet) {
		this.isTablet = isTablet;
		if (getArguments() != null) getArguments().putBoolean("ARG_TABLET", isTablet);
	}

	public void setData(String data) {
		this.data = data;
		if (getArguments() != null) getArguments().putString("ARG_DATA", data);
	}

	/**
	 * Builds a child that starts React itself, is flagged as a child and carries the given uri. It
	 * is faded in over this fragment's own FrameLayout through the child fragment manager. Adding
	 * it to the back stack lets back navigation remove it.
	 */
	public void openChildFragment(String data) {
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

		AppleMusicFragment childFragment = AppleMusicFragment.newInstance(true, true);
		childFragment.setData(data);

		transaction.add(R.id.apple_music_res_id, childFragment, AppleMusicFragment.class.getSimpleName());
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
