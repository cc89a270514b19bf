/*
 * Hosts the React Native "ChallengeResults" screen on a black background. The React app starts as
 * soon as its view is created, provided a React host with a live instance exists. The launch
 * payload carries only the tablet flag, the app settings and the app-specific options, because
 * getSpecificLaunchOptions returns null and is replaced by an empty object.
 */
package co.evrato.fancompanion.react.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.react.core.ReactFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class ChallengeResultsFragment extends ReactFragment {

    /**
     * Set only through setIsTablet and kept in no Bundle, so a recreated fragment falls back to
     * false.
     */
    public boolean isTablet = false;

    public static ChallengeResultsFragment newInstance() {
        ChallengeResultsFragment fragment = new ChallengeResultsFragment();
        return fragment;
    }

    @Override
    public String getMainComponentName() {
        return "ChallengeResults";
    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle bundle = new Bundle();

        JsonObject launchOptions = getSpecificLaunchOptions();
        if (null == launchOptions) launchOptions = new JsonObject();

        try {
            launchOptions.addProperty("is_tablet", isTablet);
            launchOptions.add("app_setup", getAppSetup().getSettingsJson());

            // App-specific keys are added last and replace equal keys set above. A failure here is
            // only printed, and the payload keeps the keys added so far.
            for (Map.Entry<String, JsonElement> items : getAppSpecificOptions().entrySet()) {
                launchOptions.add(items.getKey(), items.getValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        bundle.putString("payload", launchOptions.toString());
        return bundle;
    }

    public final JsonObject getSpecificLaunchOptions() {
        return null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        RMApplication.INSTANCE.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(getActivity());

        try {
            mReactRootView = createRootView();
            mReactRootView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.black));
            frameLayout.addView(mReactRootView);

            // When the host or its instance is missing, the root view stays empty; nothing in this
            // class tries to start it again later.
            if ((getReactNativeHost() != null) && (getReactNativeHost().hasInstance())) {
                mReactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), getMainComponentName(), getLaunchOptions());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure finishes the hosting activity, and an empty view is added so a layout is
            // still returned.
            getActivity().finish();
            frameLayout.addView(new View(getActivity()));
        }

        return frameLayout;
    }

    public void setIsTablet(boolean isTablet) {
        this.isTablet = isTablet;
    }
}
