/*
 * Hosts the React Native "Buzzer" screen. newInstance stores the current skin, the set of unlocked
 * skins and the active screen index in the arguments. getLaunchOptions reads them back, together
 * with the tablet flag, the app settings and the tips already shown as stored in preferences, into
 * one JSON "payload" string. Dependencies are injected when the fragment attaches.
 */
package co.evrato.fancompanion.react.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.react.core.ReactFragment;
import co.evrato.mercury.tools.GsonTools;
import co.evrato.mercury.tools.PrefsTools;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BuzzerFragment extends ReactFragment {

    public boolean isTablet = false;

    /**
     * The skin names travel in the Bundle as a Serializable HashSet and are read back by key in
     * getLaunchOptions.
     */
    public static BuzzerFragment newInstance(String skinName, HashSet<String> skinNames, int activeScreenInt) {
        BuzzerFragment fragment = new BuzzerFragment();

        Bundle args = new Bundle();
        args.putString("ARG_CURRENT_SKIN", skinName);
        args.putSerializable("ARG_UNLOCKED_SKINS", skinNames);
        args.putInt("ARG_BUZZER_ACTIVE_SCREEN", activeScreenInt);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getMainComponentName() {
        return "Buzzer";
    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle arguments = getArguments();
        Bundle bundle = new Bundle();

        JsonObject launchOptions = getSpecificLaunchOptions();
        if (null == launchOptions) launchOptions = new JsonObject();

        try {
            // The tablet flag stored in the arguments by setIsTablet wins over the field. The
            // field is used only when that key or the whole bundle is absent.
            launchOptions.addProperty("is_tablet", arguments != null ? arguments.getBoolean("ARG_TABLET", isTablet) : isTablet);
            launchOptions.add("app_setup", getAppSetup().getSettingsJson());

            // "current_screen" carries the screen index given to newInstance, while
            // "active_screen" is always 0.
            launchOptions.addProperty("current_screen", arguments.getInt("ARG_BUZZER_ACTIVE_SCREEN"));
            launchOptions.addProperty("active_screen", 0);

            launchOptions.addProperty("is_buzzer", true);
            launchOptions.addProperty("buzzer_skin", arguments.getString("ARG_CURRENT_SKIN"));

            // Both sets are turned into JSON by parsing their toString text. If any step in this
            // block throws, the exception is only printed, and the payload keeps just the keys
            // added before it.
            Serializable serializable = arguments.getSerializable("ARG_UNLOCKED_SKINS");
            JsonElement skins = GsonTools.getJsonParser().parse(serializable.toString());
            launchOptions.add("unlocked_skins", skins);

            Set<String> shownTips = PrefsTools.readSet("key_shown_tips");
            JsonElement tips = GsonTools.getJsonParser().parse(shownTips.toString());
            launchOptions.add("shown_tips", tips);

            // These entries are added last, so they replace any key of the same name set above.
            for (Map.Entry<String, JsonElement> items : getAppSpecificOptions().entrySet()) {
                launchOptions.add(items.getKey(), items.getValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        bundle.putString("payload", launchOptions.toString());
        return bundle;
    }

    public JsonObject getSpecificLaunchOptions() {
        return null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection runs after super.onAttach, so the injected fields are ready before the view is
        // created.
        RMApplication.INSTANCE.getAppComponent().inject(this);
    }

    public void setIsTablet(boolean isTablet) {
        this.isTablet = isTablet;
        if (getArguments() != null) getArguments().putBoolean("ARG_TABLET", isTablet);
    }
}
