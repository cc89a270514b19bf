/*
 * Builds the same kind of payload as the closed-vote screen: a vote flag, the app setup settings
 * and app-specific options. The React component it launches is not fixed but comes from
 * setReactComponentName.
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

public class VoteRegistrationFragment extends ReactFragment {

    /**
     * Returned as the component name. It is null until setReactComponentName has been called.
     */
    public String reactComponentName;

    @Override
    public Bundle getLaunchOptions() {
        Bundle launchOptions = new Bundle();
        JsonObject properties = new JsonObject();
        properties.addProperty("is_vote", true);
        properties.add("app_setup", getAppSetup().getSettingsJson());
        JsonObject launchOptionsExtension = getAppSpecificOptions();
        // Extension entries are copied after the fixed keys, so any of them can replace "is_vote"
        // or "app_setup".
        for (Map.Entry<String, JsonElement> entry : launchOptionsExtension.entrySet()) {
            properties.add(entry.getKey(), entry.getValue());
        }
        launchOptions.putString("payload", properties.toString());
        return launchOptions;
    }

    @Override
    public String getMainComponentName() {
        return reactComponentName;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        RMApplication.INSTANCE.getAppComponent().inject(this);
    }

    public void setReactComponentName(String value) {
        reactComponentName = value;
    }
}
