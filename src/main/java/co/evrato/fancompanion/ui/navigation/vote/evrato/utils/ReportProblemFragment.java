/*
 * Shows the stored vote log lines in a list, newest first, and on a button press uploads the
 * current log array as a JSON object to S3 and shares the resulting URL. onViewCreated takes a
 * snapshot of VoteLogger's logs by reparsing their text into reportLogs, and the adapter reads
 * only that snapshot, so lines logged later appear only after the view is created again. The
 * upload runs on its own thread and reads VoteLogger's live logs rather than the snapshot. The
 * bucket, key prefix, URL prefix, credentials and region all come from appSetup.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.ui.BaseFragment;
import co.evrato.mercury.tools.PopupTools;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.evrato.enmasse.core.Enmasse;

public class ReportProblemFragment extends BaseFragment {

    public static class ReportViewHolder {
        public TextView logText;
    }

    /**
     * Snapshot of the log array taken in onViewCreated; every adapter call reads it, so it must be
     * set before the list asks for rows.
     */
    public JSONArray reportLogs;
    public BaseAdapter logAdapter = new BaseAdapter() {
        @Override
        public String getItem(int i) {
            // Reverses the order: with 3 entries, row 0 reads index 2 and row 2 reads index 0.
            try {
                // Newest entries first
                return getReportLogs().getString(getCount() - 1 - i);
            } catch (JSONException e) {
                // A failed read gives a null row text instead of an exception reaching the list.
                return null;
            }
        }

        @Override
        public int getCount() {
            return getReportLogs().length();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled: a view and holder are built only when none is handed in, and
            // later calls reuse the holder stored in the tag.
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.evrato_vote_history_list_item, null);
                ReportViewHolder viewHolder = new ReportViewHolder();
                viewHolder.logText = view.findViewById(R.id.log_row);
                view.setTag(viewHolder);
            }

            ReportViewHolder viewHolder = (ReportViewHolder) view.getTag();

            String item = getItem(i);
            viewHolder.logText.setText(item);

            return view;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.evrato_vote_report_problem, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Dependency injection runs at attach, before the view and its click handler exist.
        RMApplication.INSTANCE.getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.button_report).setOnClickListener(view1 -> onReportClicked(view1));

        ListView listView = view.findViewById(R.id.history_list);

        // Reparsing the text gives the list its own array; if VoteLogger has no logs yet, getLogs
        // returns null and toString throws, and any failure leaves the list empty.
        try {
            reportLogs = new JSONArray(VoteLogger.getLogs().toString());
        } catch (Exception e) {
            reportLogs = new JSONArray();
        }

        listView.setAdapter(logAdapter);
    }

    private void onReportClicked(View view) {
        uploadAndShareReport();
    }

    /**
     * Sends the URL as plain text through ACTION_SEND with an empty recipient list; it is called
     * from the upload thread, not the UI thread.
     */
    public final void shareText(String url) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {});
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(sendIntent);
    }

    public final void uploadAndShareReport() {
        // The S3 put blocks, so it runs on a new thread; on success the shared URL is the
        // configured URL prefix followed by the returned key.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String key = uploadLogsToS3();
                    String fullUrl = appSetup.getAuth0VoteData().getErrorReportsS3UrlPrefix() + key;
                    shareText(fullUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error toast is posted to the UI thread, and is skipped if the fragment
                    // no longer has an activity.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PopupTools.showToast(getContext(), e.getMessage());
                            }
                        });
                    }
                }
            }
        }).start();
    }

    public final String uploadLogsToS3() {
        final String accessKey = appSetup.getAwsAccessKeyId();
        final String secretKey = appSetup.getAwsSecretAccessKey();
        final String regionName = appSetup.getAwsARegion();

        // Key example: session s1 at epoch second 1000 gives s1-1000-<uuid>.json under the
        // configured key prefix; the random UUID keeps two reports from the same second apart.
        long currentTimeUnixEpochSeconds = System.currentTimeMillis() / 1000;
        String fileNameOnlyName = Enmasse.getInstance().getSessionId() + "-" + currentTimeUnixEpochSeconds
                + "-" + UUID.randomUUID().toString() + ".json";
        String key = appSetup.getAuth0VoteData().getErrorReportsS3KeyPrefix() + fileNameOnlyName;

        BasicAWSCredentials credentials = new BasicAWSCredentials(accessKey, secretKey);
        AmazonS3 s3client = new AmazonS3Client(credentials);

        // Regions.fromName throws for an unknown region name, and the caller's catch turns that
        // into a toast.
        Region region = Region.getRegion(Regions.fromName(regionName));
        s3client.setRegion(region);

        // Uploads the live logs, not the fragment's snapshot; the content length is the UTF-8 byte
        // count, so the stream size is known before sending.
        byte[] bytes = VoteLogger.getLogs().toString().getBytes(Charset.forName("UTF-8"));

        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentLength(bytes.length);
        metadata.setContentType("application/json");

        PutObjectRequest request = new PutObjectRequest(
                appSetup.getAuth0VoteData().getErrorReportsS3Bucket(),
                key,
                stream,
                metadata
        );
        // The public-read ACL lets the shared URL be fetched without credentials.
        request.setCannedAcl(CannedAccessControlList.PublicRead);

        s3client.putObject(request);
        return key;
    }

    private JSONArray getReportLogs() {
        return reportLogs;
    }
}
