/*
 * Launches the "VoteClosed" screen with one "payload" string of JSON. The payload holds a vote
 * flag, the app setup settings and any app-specific options. Dependencies are injected in
 * onAttach, after the base attach has run.
 */
package co.evrato.fancompanion.react.ui.vote;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.react.core.ReactFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class VoteClosedFragment extends ReactFragment {

    @Override
    public Bundle getLaunchOptions() {
        Bundle launchOptions = new Bundle();
        JsonObject properties = new JsonObject();
        properties.addProperty("is_vote", true);
        properties.add("app_setup", getAppSetup().getSettingsJson());
        JsonObject launchOptionsExtension = getAppSpecificOptions();
        // Extension entries are copied after the fixed keys, so an extension key named "is_vote"
        // or "app_setup" replaces the value set above.
        for (Map.Entry<String, JsonElement> entry : launchOptionsExtension.entrySet()) {
            properties.add(entry.getKey(), entry.getValue());
        }
        launchOptions.putString("payload", properties.toString());
        return launchOptions;
    }

    @Override
    public String getMainComponentName() {
        return "VoteClosed";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        RMApplication.INSTANCE.getAppComponent().inject(this);
    }
}
