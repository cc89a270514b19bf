/*
 * Shows a list of voting history entries and a button that opens ReportProblemFragment as a child
 * screen. The history JSONArray backs the list adapter, which shows it in reverse order and turns
 * each JSON object into text with formatEntry and capitalize. showReportProblem puts the form into
 * child_fragment_container and remembers it in reportProblemFragment. closeReportProblemFragment,
 * which the form calls on the back key, removes it again. The fragment injects itself in onAttach,
 * and the child form copies that injected app setup, so injection has to finish before the child
 * attaches.
 */
package co.evrato.fancompanion.ui.navigation.menu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.ui.BaseFragment;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VotingHistoryFragment extends BaseFragment {
    /**
     * Non-null only while a form opened by showReportProblem is showing;
     * closeReportProblemFragment clears it.
     */
    public Fragment reportProblemFragment;
    // Starts empty; entries put here are listed, newest first.
    public JSONArray history = new JSONArray();
    /**
     * getCount reads history.length() on every call, but a ListView only redraws after
     * notifyDataSetChanged is called once history changes.
     */
    public BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return history.length();
        }

        @Override
        public Object getItem(int position) {
            // Newest entries first
            try {
                // Maps display position to array index in reverse. With 3 entries, position 0
                // reads index 2 and position 2 reads index 0. An element that is not a JSON object
                // yields null, and its row is left blank.
                return history.getJSONObject(getCount() - 1 - position);
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            // The id is the display position, not the array index.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            // Only a newly inflated row does the findViewById lookup; a recycled convertView
            // reuses the holder stored in its tag.
            if (itemView == null) {
                itemView = View.inflate(getActivity(), R.layout.voting_history_list_item, null);
                LogRowViewHolder viewHolder = new LogRowViewHolder();
                viewHolder.logRowText = (TextView) itemView.findViewById(R.id.log_row);
                itemView.setTag(viewHolder);
            }
            JSONObject item = (JSONObject) getItem(position);
            final LogRowViewHolder viewHolder = (LogRowViewHolder) itemView.getTag();
            // The recycled row's text is cleared first, so a null item does not keep showing the
            // previous row's text.
            viewHolder.logRowText.setText("");
            if (item != null) {
                try {
                    viewHolder.logRowText.setText(formatEntry(item));
                } catch (Exception e) {
                    // A formatting failure is shown inside the row together with the exception
                    // message, instead of breaking the whole list.
                    viewHolder.logRowText.setText("Can't read this log entry" + "\n" + e.getMessage());
                }
            }
            return itemView;
        }
    };

    public static class LogRowViewHolder {
        public TextView logRowText;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection runs in onAttach so that appSetup is set before onViewCreated reads it and
        // before the child form copies it.
        RMApplication.INSTANCE.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_voting_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button reportButton = (Button) view.findViewById(R.id.button_report);
        Button restorePurchaseButton = (Button) view.findViewById(R.id.button_restore_purchase);
        // On tablets both buttons get the fixed tablet_medium_ad_width and a tablet background;
        // the casts need both buttons to sit in a RelativeLayout.
        if (RMApplication.isTablet) {
            RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams)reportButton.getLayoutParams();
            buttonParams.width = getResources().getDimensionPixelSize(R.dimen.tablet_medium_ad_width);
            reportButton.setLayoutParams(buttonParams);
            RelativeLayout.LayoutParams buttonParams2 = (RelativeLayout.LayoutParams)restorePurchaseButton.getLayoutParams();
            buttonParams2.width = getResources().getDimensionPixelSize(R.dimen.tablet_medium_ad_width);
            restorePurchaseButton.setLayoutParams(buttonParams2);
            view.setBackgroundResource(R.drawable.menu_background_tablet);
        }
        reportButton.setOnClickListener(this::showReportProblem);
        reportButton.setText(appSetup.getReportProblemData().getReportAProblemButton());

        ListView historyList = (ListView)view.findViewById(R.id.history_list);
        historyList.setAdapter(adapter);

        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    private void showReportProblem(View view) {
        // A new form is created on every click, and replace swaps out whatever the container
        // holds. commitAllowingStateLoss commits even after state has been saved, at the risk that
        // the change is not restored later.
        reportProblemFragment = new ReportProblemFragment();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.child_fragment_container, reportProblemFragment, ReportProblemFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    public void closeReportProblemFragment() {
        // Does nothing when no form is open. commit() throws IllegalStateException if it runs
        // after the fragment's state has been saved.
        if (reportProblemFragment!=null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(reportProblemFragment)
                    .commit();
            reportProblemFragment = null;
        }
    }

    // One "Key: value" line per entry field, skipping fields whose value is "false"
    public final String formatEntry(JSONObject logEntry) throws Exception {
        StringBuilder text = new StringBuilder();
        Iterator<String> keys = logEntry.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // getString turns a boolean or number into its text, so a boolean false becomes
            // "false" and is skipped while true shows as "true". For example,
            // {"vote":"A","paid":false} gives "Vote: A".
            String value = logEntry.getString(key);
            if (!value.equals("false")) {
                text.append(capitalize(key));
                text.append(": ");
                text.append(value);
                text.append("\n");
            }
        }
        // Drops the final newline so the row has no blank last line; an object with no shown
        // fields gives "".
        if (text.toString().endsWith("\n")) {
            text.setLength(text.length() - 1);
        }
        return text.toString();
    }

    /**
     * Upper-cases only the first character, using the default locale. For example, "team" becomes
     * "Team"; null and "" are returned unchanged.
     */
    public final String capitalize(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        String result = input.substring(0, 1).toUpperCase();
        result += input.substring(1);
        return result;
    }
}
