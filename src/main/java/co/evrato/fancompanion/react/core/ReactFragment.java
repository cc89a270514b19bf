/*
 * Base fragment that hosts a React Native component inside a ReactRootView. Subclasses supply the
 * component name and launch options. onCreate injects the fragment's dependencies, onCreateView
 * starts the React application on the host's instance manager, and onDestroyView unmounts it.
 * onPause and onResume forward the host lifecycle to that instance manager when one exists, and
 * onPause also releases the audio delegate. Every host lookup goes through the attached activity's
 * Application, which is cast to ReactApplication.
 */
package co.evrato.fancompanion.react.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.R;
import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.manager.VoteManager;
import co.evrato.fancompanion.ui.BaseLViSRelatedFragment;
import co.evrato.fancompanion.util.AudioDelegate;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.gson.JsonObject;

import javax.inject.Inject;

public abstract class ReactFragment extends BaseLViSRelatedFragment implements DefaultHardwareBackBtnHandler {

	protected ReactRootView mReactRootView;

	@Inject public NavigationManager navigationManager;
	@Inject public Project project;
	@Inject public AppStateRepository appStateRepository;
	@Inject public AudioDelegate audioDelegate;
	@Inject public VoteManager voteManager;

	protected JsonObject appSpecificOptions = new JsonObject();
	/**
	 * Holds a color resource id, not a color value. onCreateView resolves it with
	 * ContextCompat.getColor, so a change made after the view exists takes effect only on the next
	 * onCreateView.
	 */
	public int rootViewColor = R.color.theme_global_background_primary_colour;

	public void changeReactRootViewColor(int rootViewColor) {
		this.rootViewColor = rootViewColor;
	}

	public static class KnownRoute {
		public static final String LIVE = "live";
		public static final String VOTE = "vote";
		public static final String LATEST = "latest";
	}

	public ReactRootView createRootView() {
			return new ReactRootView(getActivity());
	}

	@NonNull
	public abstract String getMainComponentName();

	@Nullable
	public abstract Bundle getLaunchOptions();

	@Override
	public void subscribeOnLViS() {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs after super.onCreate, so the @Inject fields are still null while the
		// superclass's onCreate executes.
		RMApplication.INSTANCE.getAppComponent().inject(this);
	}

	@Override
	public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		try {
			mReactRootView = createRootView();
			mReactRootView.startReactApplication(
					getReactNativeHost().getReactInstanceManager(),
					getMainComponentName(),
					getLaunchOptions());
			mReactRootView.setBackgroundColor(ContextCompat.getColor(getActivity(), rootViewColor));
			return mReactRootView;
		}
		catch (Exception e) {
			e.printStackTrace();
			getActivity().finish();
			return new View(getActivity());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mReactRootView != null) {
			mReactRootView.unmountReactApplication();
			mReactRootView = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (audioDelegate != null)
			audioDelegate.release();

		// hasInstance is checked first so that getReactInstanceManager, which builds the manager
		// on demand, is called only when a manager already exists.
		if (getReactNativeHost() != null && getReactNativeHost().hasInstance())
			getReactNativeHost().getReactInstanceManager().onHostPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passes this fragment as the back-button handler. Its invokeDefaultOnBackPressed is
		// empty, so React's fallback back action does nothing here.
		if (getReactNativeHost() != null && getReactNativeHost().hasInstance())
			getReactNativeHost().getReactInstanceManager().onHostResume(getActivity(), this);
	}

	@Override
	public void invokeDefaultOnBackPressed() {
	}

	@Nullable
	public ReactContext getReactNativeContext() {
		if (getReactNativeHost() != null && getReactNativeHost().hasInstance())
				return getReactNativeHost().getReactInstanceManager().getCurrentReactContext();

		return null;
	}

	@Nullable
	public ReactNativeHost getReactNativeHost() {
		// Returns null when the fragment is detached. Callers in this class check for null before
		// use.
		if (getActivity() != null)
			return ((ReactApplication) getActivity().getApplication()).getReactNativeHost();

		return null;
	}

	public JsonObject getAppSpecificOptions() {
		return appSpecificOptions;
	}

	public String getSharePath() {
		return KnownRoute.LATEST;
	}

	public void setAppSpecificOptions(JsonObject options) {
		// A null argument keeps the current options instead of clearing them.
		if (options != null)
			appSpecificOptions = options;
	}

	public void setRootViewColor(int rootViewColor) {
		this.rootViewColor = rootViewColor;
	}
}
