/*
 * Shows a report-a-problem form as a child screen with name, email, phone and question fields, and
 * takes every label and button text from the app setup's ReportProblemData. The hosting fragment
 * hands over its app setup in onAttach, then onViewCreated fills in the texts and wires up the
 * listeners. A submit click runs validateInputs, which opens an error dialog through
 * showErrorDialog when the form fails and records an analytics event when it passes. The back key
 * is caught on the root view and on every field, and calls close, which asks a
 * VotingHistoryFragment parent to remove this fragment.
 */
package co.evrato.fancompanion.ui.navigation.menu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.model.apimodels.ReportProblemData;
import co.evrato.fancompanion.services.analytics.AnalyticsTracking;
import co.evrato.fancompanion.ui.BaseFragment;
import co.evrato.mercury.tools.DeviceTools;
import co.evrato.mercury.tools.ValidationTools;

public class ReportProblemFragment extends BaseFragment {
    /**
     * These references are only set in onViewCreated, and validateInputs reads them, so validation
     * must not run before the view exists.
     */
    public EditText nameText;
    public EditText emailText;
    public EditText phoneText;
    public EditText questionText;
    /**
     * Holds the latest error dialog so that its button listener can dismiss it; each
     * showErrorDialog call overwrites it.
     */
    public AlertDialog dialog;

    // Back key closes this fragment through the parent
    public View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acting only on ACTION_DOWN runs close once per press rather than again on ACTION_UP.
            // Returning true consumes the back key so nothing else handles it, and returning false
            // for every other key lets typing reach the EditTexts.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                close();
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Not injected itself: it takes the app setup of the injected screen that hosts it
        // (MenuItemFragment or VotingHistoryFragment).
        setAppSetup(((BaseFragment) requireParentFragment()).getAppSetup());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_report_problem, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView title = (TextView)view.findViewById(R.id.title);
        TextView subtitle = (TextView)view.findViewById(R.id.subtitle);
        TextView nameLabel = (TextView)view.findViewById(R.id.name_label);
        nameText = (EditText)view.findViewById(R.id.name_text);
        TextView emailLabel = (TextView)view.findViewById(R.id.email_label);
        emailText = (EditText)view.findViewById(R.id.email_text);
        TextView phoneLabel = (TextView)view.findViewById(R.id.phone_label);
        phoneText = (EditText)view.findViewById(R.id.phone_text);
        TextView questionLabel = (TextView)view.findViewById(R.id.question_label);
        questionText = (EditText)view.findViewById(R.id.question_text);
        Button submitButton = (Button)view.findViewById(R.id.button_submit);

        // On tablets the submit button gets the fixed tablet_medium_ad_width and is centred
        // horizontally; the cast needs the button's parent in the layout to be a LinearLayout.
        if (RMApplication.isTablet) {
            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
            buttonParams.width = getResources().getDimensionPixelSize(R.dimen.tablet_medium_ad_width);
            buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
            submitButton.setLayoutParams(buttonParams);
        }

        // Every visible text below comes from this object, so a null here would make the following
        // calls throw NullPointerException.
        ReportProblemData reportProblemData = getAppSetup().getReportProblemData();

        title.setText(reportProblemData.getReportAProblemTitle());
        subtitle.setText(reportProblemData.getReportAProblemSubtitle());
        nameLabel.setText(reportProblemData.getReportAProblemName());
        emailLabel.setText(reportProblemData.getReportAProblemEmail());
        phoneLabel.setText(reportProblemData.getReportAProblemPhone());
        questionLabel.setText(reportProblemData.getReportAProblemQuestion());
        submitButton.setText(getAppSetup().getReportProblemData().getReportAProblemSubmit());
        submitButton.setOnClickListener(this::onSubmitClicked);

        // The root view must be focusable and focused to receive key events, so that the back key
        // works before any field is touched. Each field also gets the listener because a focused
        // field receives the key instead of the root.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(keyListener);

        nameText.setOnKeyListener(keyListener);
        emailText.setOnKeyListener(keyListener);
        phoneText.setOnKeyListener(keyListener);
        questionText.setOnKeyListener(keyListener);
    }

    private void onSubmitClicked(View view) {
        // When validation passes, the only effect here is the analytics event; when it fails,
        // validateInputs has already shown the error dialog.
        if (validateInputs()) {
            RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getSubmitReportClick());
        }
    }

    public final void close() {
        // When the parent is anything other than a VotingHistoryFragment, or there is no parent,
        // close does nothing and the form stays on screen.
        if (getParentFragment()!=null && getParentFragment() instanceof VotingHistoryFragment) {
            ((VotingHistoryFragment)getParentFragment()).closeReportProblemFragment();
        }
    }

    /**
     * Returns true only when all four fields are non-empty and ValidationTools.isValidEmail
     * accepts the email; the phone is only checked for being non-empty. TextUtils.isEmpty checks
     * length only, so a field holding just " " counts as filled. Both failure paths show the same
     * error title, body and button text from ReportProblemData.
     */
    public final boolean validateInputs() {
        String name = nameText.getText().toString();
        String email = emailText.getText().toString();
        String phone = phoneText.getText().toString();
        String question = questionText.getText().toString();
        if (!TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(email)
                && !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(question)) {
            if (ValidationTools.isValidEmail(email)==false) {
                ReportProblemData reportProblemData = getAppSetup().getReportProblemData();
                showErrorDialog(
                        reportProblemData.getReportAProblemErrorTitle(),
                        reportProblemData.getReportAProblemErrorBody(),
                        reportProblemData.getReportAProblemErrorButton());
                return false;
            }
            return true;
        } else {
            ReportProblemData reportProblemData = getAppSetup().getReportProblemData();
            showErrorDialog(
                    reportProblemData.getReportAProblemErrorTitle(),
                    reportProblemData.getReportAProblemErrorBody(),
                    reportProblemData.getReportAProblemErrorButton());
            return false;
        }
    }

    public final void showErrorDialog(String title, String text, String buttonText) {
        // Needs an attached activity: getActivity() is used for the builder, the inflater and the
        // metrics, so calling this while detached throws NullPointerException.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Not cancelable, so back presses and taps outside do not dismiss it; only its own button
        // closes it.
        builder.setCancelable(false);
        View dialogView = inflater.inflate(R.layout.general_dialog, null);

        TextView titleText = (TextView) dialogView.findViewById(R.id.title);
        TextView displayText = (TextView) dialogView.findViewById(R.id.text);

        Button button = (Button) dialogView.findViewById(R.id.button);

        titleText.setText(title);
        displayText.setText(text);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses whichever dialog the field holds at click time, which is the most
                // recently shown one.
                dialog.dismiss();
            }
        });
        builder.setView(dialogView);

        dialog = builder.create();
        dialog.show();

        // The width is applied to the window after show(), and the height is carried over from the
        // window's current attributes.
        int width;
        if (RMApplication.isTablet) {
            width = getResources().getDimensionPixelSize(R.dimen.tablet_dialog_width);
        } else {
            DisplayMetrics metrics = DeviceTools.getDeviceMetrics(getActivity().getApplicationContext());
            // Phones use 87% of the screen width. For example, 1080 px gives (int) 939.6 = 939 px.
            width = (int) (metrics.widthPixels * 0.87);
        }
        dialog.getWindow().setLayout(width, dialog.getWindow().getAttributes().height);

        if (RMApplication.isTablet) {
            // Shift the dialog right by half the tablet side tab width
            WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
            // The half-width uses integer division, so a 101 px tab width shifts the dialog by 50
            // px.
            windowParams.x += getResources().getDimensionPixelSize(R.dimen.tablet_tab_text_image_width) / 2;
            dialog.getWindow().setAttributes(windowParams);
        }
    }
}
