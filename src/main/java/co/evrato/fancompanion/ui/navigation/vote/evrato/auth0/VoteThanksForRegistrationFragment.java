/*
 * Shows the screen after registration: a title, an HTML description, a continue button, an
 * optional banner and a logout control, with texts read from AppSetup keys. Continue and logout
 * taps are each passed to their own Observer, both set at once through addObserver, with null
 * arguments. The owner decides what continuing or logging out does. A banner tap records an
 * analytics event and opens a configured URL through the injected InterstitialDialog.
 * disableAuthenticateButton blocks the continue button for five seconds.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato.auth0;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

public class VoteThanksForRegistrationFragment extends Fragment implements IAuthenticateButtons {
    /**
     * The continue and logout listeners are independent; either may be null, and then its taps are
     * ignored.
     */
    public Observer continueObserver;
    public Observer logoutObserver;
    public Button continueButton;

    @Inject
    public InterstitialDialog interstitialDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, so interstitialDialog is set before any banner tap can
        // use it.
        RMApplication.INSTANCE.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.evrato_vote_auth0_thanks_for_registration_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.vote_register_thanks_title)).setText(AppSetup.getString("text_vote_registration_register_thanks_title"));
        ((TextView) view.findViewById(R.id.vote_register_thanks_info)).setText(Html.fromHtml(AppSetup.getString("text_vote_registration_register_thanks_desciption")));
        continueButton = view.findViewById(R.id.vote_register_thanks_button);
        continueButton.setText(Html.fromHtml(AppSetup.getString("text_vote_registration_register_thanks_button")));
        continueButton.setOnClickListener(this::onContinueClicked);
        // Separate image keys for tablet and phone layouts.
        String imageUrl = AppSetup.getString(RMApplication.isTablet ?
                "text_vote_registration_thanks_banner_image_tablet" :
                "text_vote_registration_thanks_banner_image");
        // An empty image URL leaves the banner blank and with no click listener, so its link can
        // only be opened when an image is configured.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(requireContext()).load(UrlTools.fixUrl(imageUrl)).into((ImageView) view.findViewById(R.id.vote_register_thanks_banner));
            view.findViewById(R.id.vote_register_thanks_banner).setOnClickListener(this::onBannerClicked);
        }
        // Logout is checked for null at tap time, so addObserver may be called before or after the
        // view is created.
        view.findViewById(R.id.vote_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logoutObserver != null) {
                    logoutObserver.update(null, null);
                }
            }
        });
    }

    private void onContinueClicked(View view) {
        if (continueObserver != null) {
            // Arguments are null; the update only signals that continue was tapped.
            continueObserver.update(null, null);
        }
    }

    private void onBannerClicked(View view) {
        RMApplication.sGlobalAnalyticsTracker.track(
                AnalyticsTracking.getAdBannerClickThanksForVote());
        String url = AppSetup.getString("text_vote_registration_thanks_banner_url");
        // A detached fragment skips the URL, since handleUrl takes an activity.
        if (getActivity() != null) {
            interstitialDialog.handleUrl(getActivity(), url);
        }
    }

    public void addObserver(Observer continueObserver, Observer logoutObserver) {
        this.continueObserver = continueObserver;
        this.logoutObserver = logoutObserver;
    }

    @Override
    public void disableAuthenticateButton() {
        // Only the continue button is disabled; the logout control stays active. Before
        // onViewCreated the button is null and nothing happens.
        if (continueButton != null) {
            continueButton.setEnabled(false);
            // The button turns back on 5000 ms later; calling again within that time queues
            // another re-enable, so the first one can turn it on early.
            continueButton.postDelayed(this::enableAuthenticateButton, 5000);
        }
    }

    @Override
    public void enableAuthenticateButton() {
        continueButton.setEnabled(true);
    }
}
