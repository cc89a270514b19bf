/*
 * Shows the vote registration screen: a title, an HTML description, a register button and an
 * optional banner, with all texts read from AppSetup keys. A tap on the register button goes to
 * one Observer set through addObserver, with null arguments, so the owner decides what registering
 * does. A banner tap records an analytics event and opens a configured URL through the injected
 * InterstitialDialog. disableAuthenticateButton lets the owner block repeat taps for five seconds.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato.auth0;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.lvis.AppSetup;
import co.evrato.fancompanion.services.analytics.AnalyticsTracking;
import co.evrato.fancompanion.ui.views.InterstitialDialog;
import co.evrato.mercury.tools.UrlTools;

import com.bumptech.glide.Glide;

import java.util.Observer;

import javax.inject.Inject;

public class VoteLoginRegistrationFragment extends Fragment implements IAuthenticateButtons {
    /**
     * Single listener: addObserver replaces any earlier one, and while it is null, taps do
     * nothing.
     */
    public Observer observer;
    public Button authenticateButton;

    @Inject
    public InterstitialDialog interstitialDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, before onViewCreated attaches the banner handler that uses
        // interstitialDialog.
        RMApplication.INSTANCE.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.evrato_vote_auth0_register_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.vote_register_title)).setText(AppSetup.getString("text_vote_registration_register_title"));
        // The title text shrinks to fit, between 14 and 20 sp in 1 sp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                (TextView) view.findViewById(R.id.vote_register_title), 14, 20,
                1, TypedValue.COMPLEX_UNIT_SP);
        ((TextView) view.findViewById(R.id.vote_register_info)).setText(Html.fromHtml(AppSetup.getString("text_vote_registration_register_description")));
        // The description sizes itself in a smaller range, 10 to 16 sp.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                (TextView) view.findViewById(R.id.vote_register_info), 10, 16,
                1, TypedValue.COMPLEX_UNIT_SP);
        authenticateButton = view.findViewById(R.id.vote_register_button);
        authenticateButton.setText(Html.fromHtml(AppSetup.getString("text_vote_registration_register_button")));
        authenticateButton.setOnClickListener(this::onRegisterButtonClicked);
        // Tablets and phones read separate image keys.
        String imageUrl = AppSetup.getString(RMApplication.isTablet ?
                "text_vote_registration_banner_image_tablet" :
                "text_vote_registration_banner_image");
        // With no image URL the banner gets neither an image nor a click listener, so the banner
        // link can only be opened when an image is configured.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(requireContext()).load(UrlTools.fixUrl(imageUrl)).into((ImageView) view.findViewById(R.id.vote_register_banner));
            view.findViewById(R.id.vote_register_banner).setOnClickListener(this::onBannerClicked);
        }
    }

    private void onRegisterButtonClicked(View view) {
        if (observer != null) {
            // Both the Observable and the argument are null; the call only signals the tap.
            observer.update(null, null);
        }
    }

    private void onBannerClicked(View view) {
        RMApplication.sGlobalAnalyticsTracker.track(
                AnalyticsTracking.getAdBannerClickRegister());
        String url = AppSetup.getString("text_vote_registration_banner_url");
        // Skipped when the fragment is detached, since handleUrl takes an activity.
        if (getActivity() != null) {
            interstitialDialog.handleUrl(getActivity(), url);
        }
    }

    public void addObserver(Observer observer) {
        this.observer = observer;
    }

    @Override
    public void disableAuthenticateButton() {
        // Before onViewCreated the button is null and the call has no effect.
        if (authenticateButton != null) {
            authenticateButton.setEnabled(false);
            // Re-enabled after 5000 ms: a call at t=0 keeps the button off until t=5 s. A second
            // call in between queues another re-enable, so the earlier one can turn it back on
            // first.
            authenticateButton.postDelayed(this::enableAuthenticateButton, 5000);
        }
    }

    @Override
    public void enableAuthenticateButton() {
        authenticateButton.setEnabled(true);
    }
}
