/*
 * React Native native module that the JavaScript layer reaches by the name "ReactBridge", and that
 * pushes events back to it. Each @ReactMethod handler reads the map JS sent, usually a "payload"
 * array plus "is_live" and "is_vote" flags. It finds the React fragment now shown in HomeActivity
 * and forwards votes, shares, points, stored values, sounds, URLs and video requests to it. Two
 * lookup paths exist: live or vote content gives a BaseReactFragment holding an LViS element and
 * event, and feed content gives a BaseReactDetailFragment holding a core model element. The send
 * methods do the reverse, building Gson JSON and emitting it as a string through the device event
 * emitter.
 */
package co.evrato.fancompanion.react;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.core.Vote;
import co.evrato.fancompanion.extensions.FieldExtension;
import co.evrato.fancompanion.lvis.LViSBridge;
import co.evrato.fancompanion.react.ui.BaseReactDetailFragment;
import co.evrato.fancompanion.react.ui.BaseReactFragment;
import co.evrato.fancompanion.react.ui.elements.AttributeRaterScoreFragment;
import co.evrato.fancompanion.react.ui.elements.LiveGameResultsFragment;
import co.evrato.fancompanion.react.ui.elements.MultiQuizFragment;
import co.evrato.fancompanion.react.ui.elements.PersonalityQuizFragment;
import co.evrato.fancompanion.react.ui.vote.CompositeVoteFragment;
import co.evrato.fancompanion.react.ui.vote.VoteFragment;
import co.evrato.fancompanion.services.analytics.AnalyticsTracking;
import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.HomeActivity;
import co.evrato.fancompanion.ui.SplitModeFragment;
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate;
import co.evrato.fancompanion.ui.navigation.latest.LatestFragment;
import co.evrato.fancompanion.ui.navigation.latest.elements.FeedElement;
import co.evrato.fancompanion.ui.navigation.live.LiveFragment;
import co.evrato.fancompanion.ui.navigation.vote.evrato.IEvratoVote;
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.Auth0VoteFragment;
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.MultiUserVoteFragment;
import co.evrato.fancompanion.ui.navigation.vote.evrato.twilio.TwilioVoteFragment;
import co.evrato.fancompanion.ui.videoplayer.VideoplayerHelper;
import co.evrato.fancompanion.ui.views.InterstitialDialog;
import co.evrato.fancompanion.util.AudioDelegate;
import co.evrato.fancompanion.util.BuzzerHelper;
import co.evrato.fancompanion.util.PointsHelper;
import co.evrato.fancompanion.util.ReactNativeUtils;
import co.evrato.fancompanion.util.VideoHelper;
import co.evrato.mercury.MLog;
import co.evrato.mercury.tools.HttpTools;
import co.evrato.mercury.tools.PrefsTools;
import co.evrato.mercury.tools.SecurePrefsTools;
import co.evrato.mercury.tools.ShareTools;
import co.evrato.mercury.tools.UrlTools;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.evrato.lvis.model.Event;
import uk.co.evrato.lvis.model.elements.Prediction;
import uk.co.evrato.lvis.model.elements.RegularPoll;
import uk.co.evrato.lvis.model.elements.Trivia;
import uk.co.evrato.lvis.model.elements.base.Element;
import uk.co.evrato.lvis.util.Misc;

public class ReactBridge extends ReactContextBaseJavaModule {
    private static final String TAG = "ReactBridge";

    /**
     * Plays the sounds fetched in onPlaySound; the constructor also assigns it directly.
     */
    @Inject
    public AudioDelegate audioDelegate;
    /**
     * Receives every URL from onOpenUrl whose type is not "internal", provided an activity is
     * present.
     */
    @NonNull
    public InterstitialDialog interstitialDialog;
    private HashSet<String> interactedElements = new HashSet<>();


    /**
     * Finds the live or vote detail fragment; isVote wins over isLive when both are true. The vote
     * path only returns a VoteFragment, and the live path returns whatever LiveFragment reports.
     * With both flags false it falls back to a SplitModeFragment detail that is a
     * BaseReactFragment. A null activity gives null, and a non-null one must be a HomeActivity or
     * the cast fails.
     */
    @Nullable
    public BaseReactFragment getDetailFragment(Activity activity, boolean isLive, boolean isVote) {
        if (activity != null) {
            HomeActivity homeActivity = (HomeActivity) activity;

            if (isVote) {
                Fragment fragment = homeActivity.getEvratoVoteFragment().getDetailFragment();

                if (fragment instanceof VoteFragment) {
                    return (VoteFragment) fragment;
                }

            } else if (isLive) {
                LiveFragment liveFragment = homeActivity.getLiveFragment();

                if (liveFragment != null) {
                    return liveFragment.getDetailFragment();
                }

            } else {

                Fragment currentOpenedFragment = homeActivity.getCurrentOpenedFragment();

                if (currentOpenedFragment instanceof SplitModeFragment) {
                    FeedElement fragmentDetail = ((SplitModeFragment) currentOpenedFragment).getDetailFragment();

                    if (fragmentDetail instanceof BaseReactFragment) {
                        return (BaseReactFragment) fragmentDetail;
                    }

                }

            }

        }

        return null;
    }


    /**
     * Returns the LViS element of the fragment chosen by the flags, or null when no fragment
     * matches, including for a null activity.
     */
    public Element getElement(Activity activity, boolean isLive, boolean isVote) {
        BaseReactFragment fragment = getDetailFragment(activity, isLive, isVote);

        if (fragment != null) {
            return fragment.getLViSElement();
        }

        return null;
    }

    /**
     * Feed-side counterpart that returns the core model element of the split-mode detail, or null.
     */
    public co.evrato.fancompanion.core.model.Element getElement(Activity activity) {

        BaseReactDetailFragment fragment = getDetailFragment(activity);

        if (fragment != null) {
            return fragment.getElement();
        }

        return null;
    }

    /**
     * Checks only the split-mode detail, with no live or vote routing, and returns null unless
     * that detail is a BaseReactDetailFragment.
     */
    @Nullable
    public BaseReactDetailFragment getDetailFragment(Activity activity) {
        if (activity != null) {
            HomeActivity homeActivity = (HomeActivity) activity;
            Fragment currentOpenedFragment = homeActivity.getCurrentOpenedFragment();

            if (currentOpenedFragment instanceof SplitModeFragment) {
                FeedElement fragmentDetail = ((SplitModeFragment) currentOpenedFragment).getDetailFragment();

                if (fragmentDetail instanceof BaseReactDetailFragment) {
                    return (BaseReactDetailFragment) fragmentDetail;
                }

            }

        }

        return null;
    }

    public ReactBridge(ReactApplicationContext reactContext, AudioDelegate audioDelegate, @NonNull InterstitialDialog interstitialDialog) {
        super(reactContext);
        this.audioDelegate = audioDelegate;
        this.interstitialDialog = interstitialDialog;
    }

    @NonNull
    @Override
    public String getName() {
        // React Native registers the module under this string, so JS must use exactly
        // "ReactBridge" to reach these methods.
        return "ReactBridge";
    }

    @ReactMethod
    public void onOpenUrl(ReadableMap params) {
        MLog.d(TAG, "onOpenUrl params: " + params);

        ReadableNativeMap nMap = (ReadableNativeMap) params;
        // Expects params shaped like {payload:[{type, url}]}; a missing key on the first map logs
        // and returns before anything opens.
        ReadableMap dataMap = nMap.getArray(Keys.PAYLOAD).getMap(0);

        if (!dataMap.hasKey("type") || !dataMap.hasKey("url")) {
            MLog.d(TAG, "onOpenUrl invalid params");
            return;
        }

        String type = nMap.getArray(Keys.PAYLOAD).getMap(0).getString("type");
        String url = nMap.getArray(Keys.PAYLOAD).getMap(0).getString("url");
        Activity activity = getCurrentActivity();


        // For type "internal" the URL opens inside the app, tinted with the primary colour. Any
        // other type, or a missing type value, goes through the interstitial dialog, and only when
        // an activity exists.
        if ("internal".equals(type)) {
            UrlTools.openUrlInternally(activity, url, R.color.colorPrimary);
        } else if (activity != null) {
            interstitialDialog.handleUrl(activity, url);
        }
    }

    @ReactMethod
    public void onOpenUri(ReadableMap params) {
        MLog.d(TAG, "onOpenUri params: " + params);
        ReadableNativeMap nMap = (ReadableNativeMap) params;
        // The payload's first entry is a plain string, not a map, and HomeActivity decides how to
        // open it.
        String uri = nMap.getArray(Keys.PAYLOAD).getString(0);
        HomeActivity homeActivity = (HomeActivity) getCurrentActivity();
        if (homeActivity != null) {
            homeActivity.openAnyURI(uri);
        }
    }

    @ReactMethod
    public void onShowTip(ReadableMap params) {
        MLog.d(TAG, "onShowTip params: " + params);
        String tip = params.getArray(Keys.PAYLOAD).getString(0);
        // Adds the tip id to the shown-tips set in preferences and writes the set back; sending
        // the same tip twice leaves the set unchanged.
        Set<String> tips = PrefsTools.readSet("key_shown_tips");
        tips.add(tip);
        PrefsTools.writeSet("key_shown_tips", tips);
        MLog.d(TAG, "onShowTip tip: " + tip);
    }

    @ReactMethod
    public void onSkinSelect(ReadableMap params) {
        MLog.d(TAG, "onSkinSelect params" + params);
        ReadableArray payload = params.getArray(Keys.PAYLOAD);

        // A missing or empty payload is ignored, so a call with no skin changes nothing.
        if (payload != null && payload.size() > 0) {
            String skin = payload.getString(0);
            MLog.d(TAG, "onSkinSelect:" + skin);

            if (skin != null) {
                BuzzerHelper.INSTANCE.selectSkin(skin);
            }
        }
    }

    @ReactMethod
    public void onJsRendered(ReadableMap params) {
        Activity activity = getCurrentActivity();

        if (activity == null) {
            return;
        }

        // "is_live" is read unconditionally, while "is_vote" defaults to false when the key is
        // absent; the same pattern repeats in the handlers below.
        final boolean isLive = params.getBoolean("is_live");
        final boolean isVote = params.hasKey("is_vote") && params.getBoolean("is_vote");
        Fragment fragment;
        MLog.d(TAG, "onJsRendered isLive=" + isLive);

        // Live or vote content uses the flag-based lookup, and feed content uses the split-mode
        // lookup, so fragment may be either base type or null.
        if (isVote || isLive) {
            fragment = getDetailFragment(activity, isLive, isVote);
        } else {
            fragment = getDetailFragment(activity);
        }

        // Announces the current HomeActivity screen through the application-wide bridge instance,
        // which may differ from this one, before the fragment is told rendering finished.
        if (RMApplication.reactBridge != null) {
            RMApplication.reactBridge.sendActiveScreenChanged(((HomeActivity) activity).getCurrentScreen());
        }

        // The isAdded check skips fragments already detached, so they get no onJsRendered
        // callback.
        if (fragment instanceof BaseReactFragment && fragment.isAdded()) {
            ((BaseReactFragment) fragment).onJsRendered();
        }

        if (fragment instanceof BaseReactDetailFragment && fragment.isAdded()) {
            ((BaseReactDetailFragment) fragment).onJsRendered();
        }
    }

    @ReactMethod
    public void createShareLink(ReadableMap params) {
        // JS may call either name; both take the same share path.
        onShare(params);
    }

    @ReactMethod
    public void onShare(ReadableMap params) {

        Activity activity = getCurrentActivity();

        if (activity == null) return;

        final boolean isLive = params.getBoolean("is_live");
        final boolean isVote = params.hasKey("is_vote") && params.getBoolean("is_vote");
        String title = null;
        String link = null;
        String contentType = null;
        MLog.d(TAG, "onShare isLive=" + isLive);

        // The title, deep link and content type come from the LViS parser for live or vote
        // content, or from field extensions on the feed element otherwise.
        if (isVote || isLive) {
            Element element = getElement(activity, isLive, isVote);

            if (element != null) {
                title = LViSBridge.Parser.getDataTitleText(element);
                link = LViSBridge.Parser.getDataDeepLink(element);
                contentType = LViSBridge.getContentType(element);
            }

        } else {
            co.evrato.fancompanion.core.model.Element element = getElement(activity);

            if (element != null) {
                title = FieldExtension.title(element);
                link = FieldExtension.deepLink(element);
                contentType = element.getContentType();
            }

        }

        // Sharing needs all three values. The shared text is the title, a space, then the link, so
        // title "Final" and link L give "Final L".
        if (title != null && link != null && contentType != null) {
            ShareTools.share(activity, title, title + " " + link);

            // Articles and galleries are tracked with their title. Any other content type is
            // tracked by its type name instead.
            if (contentType.contentEquals("article")) {
                RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getArticleShare(title));
            } else if (contentType.contentEquals("image_gallery")) {
                RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getGalleryShare(title));
            } else {
                RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getElementShare(contentType));
            }

        }


    }

    @ReactMethod
    public void onScoreIncrease(ReadableMap params) {
        final boolean isLive = params.getBoolean("is_live");
        final boolean isVote = params.hasKey("is_vote") && params.getBoolean("is_vote");
        int score = 0;
        // Any failure reading payload[0], such as a missing or empty payload, leaves the score at
        // 0.
        try {
            score = params.getArray(Keys.PAYLOAD).getInt(0);
        } catch (Exception e) {
            MLog.d(TAG, "onScoreIncrease score is empty -> 0");
        }
        MLog.d(TAG, "onScoreIncrease score=" + score + " isLive=" + isLive);
        Activity activity = getCurrentActivity();
        // A null activity yields a null element and event here, because getDetailFragment returns
        // null for it.
        Element element = getElement(activity, isLive, isVote);
        PointsHelper.markElementHasPoints(element);
        Event event = getEvent(activity, isLive, isVote);

        // The element is marked as having points in every case, but points are only added to the
        // event for live content.
        if (isLive && event != null) {
            PointsHelper.increasePoints(event, score);
        }

    }

    @ReactMethod
    public void onMultivote(ReadableMap params) {
        Activity activity = getCurrentActivity();
        final boolean isLive = params.getBoolean("is_live");
        final boolean isVote = params.hasKey("is_vote") && params.getBoolean("is_vote");
        // payload[0] holds option indexes and payload[1] holds vote counts, read as parallel
        // arrays. For example, [[0,2],[3,1]] means three votes for option 0 and one for option 2.
        ReadableArray optionIndexes = params.getArray(Keys.PAYLOAD).getArray(0);
        ReadableArray optionVotes = params.getArray(Keys.PAYLOAD).getArray(1);
        MLog.d(TAG, "onMultivote optionIndexes=" + optionIndexes + " optionVotes=" + optionVotes + " isLive=" + isLive);
        int[] finalOptionIndexes = new int[optionIndexes.size()];
        int[] finalOptionVotes = new int[optionVotes.size()];

        for (int i = 0; i < optionIndexes.size(); i++) {
            finalOptionIndexes[i] = optionIndexes.getInt(i);
        }

        for (int i = 0; i < optionVotes.size(); i++) {
            finalOptionVotes[i] = optionVotes.getInt(i);
        }

        // On the live or vote path only a RegularPoll is voted; any other element type is ignored.
        if (isVote || isLive) {
            Element element = getElement(activity, isLive, isVote);

            if (element instanceof RegularPoll) {
                BaseReactFragment detailFragment = getDetailFragment(activity, isLive, isVote);

                // Multi-user vote screens first store the combined index and count arrays per
                // user, from Misc.concat, under the element id. The poll vote is sent after that.
                if (detailFragment instanceof MultiUserVoteFragment) {
                    ((MultiUserVoteFragment) detailFragment).saveVotesForCurrentUser(element.getId(), Misc.concat(finalOptionIndexes, finalOptionVotes));
                }

                ((RegularPoll) element).vote(finalOptionIndexes, finalOptionVotes);
            }

        } else {
            // Feed content wraps the same arrays in a Vote and hands it to the detail fragment, if
            // one is open.
            BaseReactDetailFragment fragment = getDetailFragment(activity);

            if (fragment != null)
                fragment.onUserVote(new Vote(finalOptionIndexes, finalOptionVotes));
        }

    }

    @ReactMethod
    public void onVote(ReadableMap params) {
        Activity activity = getCurrentActivity();

        if (activity == null) return;

        final boolean isLive = params.getBoolean("is_live");
        final boolean isVote = params.hasKey("is_vote") && params.getBoolean("is_vote");
        // payload[1] is optional and defaults to 1. For example, [2] votes once for option 2, and
        // [2,5] gives option 2 a value of 5.
        final int optionIndex = params.getArray(Keys.PAYLOAD).getInt(0);
        final int optionVote = params.getArray(Keys.PAYLOAD).size() > 1 ? params.getArray(Keys.PAYLOAD).getInt(1) : 1;
        MLog.d(TAG, "onVote optionIndex=" + optionIndex + " optionVote=" + optionVote + " isLive=" + isLive);

        if (isVote || isLive) {
            Element element = getElement(activity, isLive, isVote);

            if (element == null) return;

            // RegularPoll, Prediction and Trivia each take single-entry arrays. Other element
            // types receive no vote.
            if (element instanceof RegularPoll) {
                ((RegularPoll) element).vote(new int[]{optionIndex}, new int[]{optionVote});

            } else if (element instanceof Prediction) {
                ((Prediction) element).vote(new int[]{optionIndex}, new int[]{optionVote});

            } else if (element instanceof Trivia) {
                ((Trivia) element).vote(new int[]{optionIndex}, new int[]{optionVote});
            }

        } else {
            BaseReactDetailFragment fragment = getDetailFragment(activity);

            if (fragment != null)
                fragment.onUserVote(new Vote(optionIndex, optionVote));
        }

    }

    /**
     * Returns the LViS event of the flag-selected fragment, or null when there is no fragment.
     */
    public Event getEvent(Activity activity, boolean isLive, boolean isVote) {
        BaseReactFragment fragment = getDetailFragment(activity, isLive, isVote);

        if (fragment != null) {
            return fragment.getLViSEvent();
        }

        return null;
    }

    @ReactMethod
    public void onPlaySound(ReadableMap params) {
        final String url = params.getArray(Keys.PAYLOAD).getString(0);
        final File cacheDir = getReactApplicationContext().getCacheDir();
        MLog.d(TAG, "onPlaySound url=" + url);

        // An empty URL or a missing cache directory ends the call without playing anything.
        if (TextUtils.isEmpty(url) || cacheDir == null) return;

        // The normalised URL is downloaded into the cache with an ".mp3" suffix, and playback
        // starts from the callback once the download delivers.
        final String urlFixed = UrlTools.fixUrl(url);

        // The downloaded file path is delivered as the observer's argument
        HttpTools.downloadAndCache(cacheDir, urlFixed, ".mp3", (observable, o) -> {

            // A null result means no file is available, so nothing plays.
            if (o != null) {
                String filename = (String) o;

                try {
                    // reset comes before setDataSource, so a new sound replaces one already
                    // loaded. Errors are only printed, and JS is not told.
                    audioDelegate.reset();
                    audioDelegate.setDataSource(filename);
                    audioDelegate.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    @ReactMethod
    public void getByKey(ReadableMap params) {
        final String key = params.getArray(Keys.PAYLOAD).getString(0);
        // Without a stored value nothing is sent back, so JS gets no get-by-key event for unknown
        // keys.
        final String data = PrefsTools.readString(key);

        if (data == null) return;

        MLog.d(TAG, "getByKey params: " + params);
        Activity activity = getCurrentActivity();
        final boolean isLive = params.getBoolean("is_live");
        final boolean isVote = params.hasKey("is_vote") && params.getBoolean("is_vote");
        // Sends {"json": data, "key": key}. The stored string goes in as a string value, not
        // parsed JSON, so JS must parse "json" itself.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("json", data);
            jsonObject.put("key", key);
        } catch (Exception e) {
            MLog.d(TAG, "getByKey Exception: " + e);
        }

        // Only these fragment types can receive the reply: AttributeRaterScore or LiveGameResults
        // on the live or vote path, and MultiQuiz or PersonalityQuiz on the feed path. Any other
        // fragment gets nothing.
        if (isVote || isLive) {
            BaseReactFragment fragment = getDetailFragment(activity, isLive, isVote);

            if (fragment instanceof AttributeRaterScoreFragment) {
                ((AttributeRaterScoreFragment) fragment).sendData(Events.GET_BY_KEY, jsonObject.toString());
            }

            if (fragment instanceof LiveGameResultsFragment) {
                ((LiveGameResultsFragment) fragment).sendData(Events.GET_BY_KEY, jsonObject.toString());
            }

        } else {
            BaseReactDetailFragment fragment = getDetailFragment(activity);

            if (fragment instanceof MultiQuizFragment) {
                ((MultiQuizFragment) fragment).sendData(Events.GET_BY_KEY, jsonObject.toString());
            } else if (fragment instanceof PersonalityQuizFragment) {
                ((PersonalityQuizFragment) fragment).sendData(Events.GET_BY_KEY, jsonObject.toString());
            }
        }
    }

    @ReactMethod
    public void saveByKey(ReadableMap params) {
        MLog.d(TAG, "saveByKey params: " + params);
        Activity activity = getCurrentActivity();
        final boolean isLive = params.getBoolean("is_live");
        // The element lookup mirrors the two paths. Feed content is checked with the activity-only
        // overload, live or vote content with the flag overload.
        final boolean isVote = params.hasKey("is_vote") && params.getBoolean("is_vote");

        // Only save while the matching element is still shown
        if (((isLive || isVote) && getElement(activity, isLive, isVote) == null)
                || (!(isLive || isVote) && getElement(activity) == null)) {
            return;
        }

        // Expects {payload:[{json, key}]}, the same pair getByKey returns. The value is stored as
        // a raw string under that key.
        String data = params.getArray(Keys.PAYLOAD).getMap(0).getString("json");
        String key = params.getArray(Keys.PAYLOAD).getMap(0).getString("key");
        PrefsTools.writeString(key, data);
    }

    @ReactMethod
    public void onCompositeVote(ReadableMap params) {
        Activity activity = getCurrentActivity();
        final boolean isLive = params.getBoolean("is_live");
        final boolean isVote = params.hasKey("is_vote") && params.getBoolean("is_vote");
        // Only a CompositeVoteFragment takes composite votes; calls for any other fragment are
        // dropped.
        BaseReactFragment fragment = getDetailFragment(activity, isLive, isVote);

        if (fragment != null && fragment instanceof CompositeVoteFragment) {
            // payload[0] maps each element id to a pair of arrays, [optionIndexes,
            // intervalValues].
            ReadableMap votes = params.getArray(Keys.PAYLOAD).getMap(0);
            ReadableMapKeySetIterator iterator = votes.keySetIterator();
            String ownElementId = null;
            List<String> ids = new ArrayList<>();

            while (iterator.hasNextKey()) {
                String id = iterator.nextKey();

                // Ids other than the fragment's own element are queued in iteration order. The own
                // id is held back and appended once the loop ends.
                if (fragment.getLViSElement().getId().equals(id)) {
                    ownElementId = id;

                } else {
                    ids.add(id);
                }

            }
            // The fragment's own element is voted last
            if (ownElementId != null) {
                ids.add(ownElementId);
            }

            // Each id must resolve through getCompositeElement, and each pair is converted to int
            // arrays the same way as in onMultivote.
            for (String id : ids) {
                ReadableArray optionsIntervall = votes.getArray(id);
                ReadableArray voteIndexes = optionsIntervall.getArray(0);
                ReadableArray voteIntervalls = optionsIntervall.getArray(1);
                int[] finalVoteIndexes = new int[voteIndexes.size()];
                int[] finalVoteIntervalls = new int[voteIntervalls.size()];
                for (int i = 0; i < voteIndexes.size(); i++) {
                    finalVoteIndexes[i] = voteIndexes.getInt(i);
                }

                for (int i = 0; i < voteIntervalls.size(); i++) {
                    finalVoteIntervalls[i] = voteIntervalls.getInt(i);
                }
                ((CompositeVoteFragment) fragment).getCompositeElement(id).vote(finalVoteIndexes, finalVoteIntervalls);
            }

        }

    }

    @ReactMethod
    public void onAnalyticAction(ReadableMap params) {
        MLog.d(TAG, "onAnalyticAction params: " + params);
        ReadableArray payload = params.getArray(Keys.PAYLOAD);
        if (payload != null) {
            JSONObject jsonParams = new JSONObject();
            ReadableMap readableParams = payload.getMap(0);
            // If conversion fails, the empty JSONObject created above is tracked instead, so the
            // event still fires with "{}".
            try {
                jsonParams = ReactNativeUtils.convertMapToJson(readableParams);
            } catch (JSONException e) {
                MLog.d(TAG, "onAnalyticAction Exception: " + e);
            }

            Activity activity = getCurrentActivity();
            // The analytics event is only recorded while an activity is present.
            if (activity != null) {
                RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getReactBridgeAnalytics(jsonParams.toString()));
            }
        }
    }

    @ReactMethod
    public void onLogout(ReadableMap params) {
        if (getCurrentActivity() != null) {
            IEvratoVote vote = ((HomeActivity) getCurrentActivity()).getEvratoVoteFragment();
            // Only Auth0-based voting shows the logout prompt; other vote fragments ignore the
            // call.
            if (vote instanceof Auth0VoteFragment) {
                ((Auth0VoteFragment) vote).showLogOutAlert();
            }
        }
    }

    @ReactMethod
    public void onSaveRegistrationTicket(ReadableMap params) {
        MLog.d(TAG, "onSaveRegistrationTicket");
        Activity activity = getCurrentActivity();
        ReadableNativeMap nMap = (ReadableNativeMap) params;
        String ticket = nMap.getArray(Keys.PAYLOAD).getString(0);
        // The ticket goes into secure preferences before the fragment check, so it is kept even
        // when the vote fragment is not Twilio-based.
        SecurePrefsTools.writeString("key_registration_ticket", ticket);
        IEvratoVote vote = ((HomeActivity) activity).getEvratoVoteFragment();

        if (vote instanceof TwilioVoteFragment) {
            ((TwilioVoteFragment) vote).registerUserFromReactNative(ticket);
        }
    }

    /**
     * Emits {"payload":{"buzzer_skin": skin, "unlocked_skins": [...]}} as a JSON string on the
     * buzzer-state-change event.
     */
    public void sendPrimaryBuzzerUpdate(String currentSkin, Set<String> unlockedSkins) {
        if (getReactApplicationContext() != null) {
            JsonObject params = new JsonObject();
            JsonObject payload = new JsonObject();
            params.add(Keys.PAYLOAD, payload);
            payload.addProperty("buzzer_skin", currentSkin);
            payload.add("unlocked_skins", setToJson(unlockedSkins));

            MLog.d(TAG, "sendPrimaryBuzzerUpdate currentSkin: " + currentSkin);
            MLog.d(TAG, "sendPrimaryBuzzerUpdate unlockedSkins: " + unlockedSkins.toString());

            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(Events.BUZZER_STATE_CHANGE, params.toString());
        }
    }

    /**
     * A null set gives an empty JSON array. Otherwise the entries appear in the set's own
     * iteration order.
     */
    private static JsonArray setToJson(Set<String> strings) {
        JsonArray jsonArray = new JsonArray();
        if (strings != null) {
            for (String string : strings) {
                jsonArray.add(string);
            }
        }
        return jsonArray;
    }

    /**
     * Emits {"payload": token}. A null token is left out by Gson's addProperty, which stores JSON
     * null.
     */
    public void sendSessionToken(String sessionToken) {
        if (getReactApplicationContext() != null) {
            JsonObject params = new JsonObject();
            params.addProperty(Keys.PAYLOAD, sessionToken);

            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(Events.UPDATE_SESSION_TOKEN, params.toString());
        }
    }

    /**
     * Emits {"payload": screen}. onJsRendered calls it so JS learns the screen right after
     * rendering.
     */
    public void sendActiveScreenChanged(String currentScreen) {
        if (getReactApplicationContext() != null) {
            JsonObject params = new JsonObject();
            params.addProperty(Keys.PAYLOAD, currentScreen);
            MLog.d(TAG, "sendActiveScreenChanged screen=" + currentScreen);

            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(Events.ACTIVE_SCREEN_CHANGED, params.toString());
        }
    }

    public void sendOrientationChanged(String currentDisplayMode) {
        // Unlike the other senders, this one also requires an active catalyst instance, so it does
        // not emit before the JS runtime is up.
        if (getReactApplicationContext() != null && getReactApplicationContext().hasActiveCatalystInstance()) {
            JsonObject params = new JsonObject();
            params.addProperty(Keys.PAYLOAD, currentDisplayMode);
            MLog.d(TAG, "sendOrientationChanged screen=" + currentDisplayMode);

            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(Events.ORIENTATION_CHANGED, params.toString());
        }
    }

    /**
     * Emits {"is_live": flag, "payload": null}; Gson keeps the null payload in the output string.
     */
    public void sendToggleLike(boolean isLiveContent) {
        if (getReactApplicationContext() != null) {
            JsonObject params = new JsonObject();
            params.addProperty("is_live", isLiveContent);
            params.add(Keys.PAYLOAD, null);

            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(Events.TOGGLE_LIKE, params.toString());
        }
    }

    /**
     * Sends an empty object "{}", because JS only needs the event name.
     */
    public void sendViewWillAppear() {
        if (getReactApplicationContext() != null) {
            JsonObject params = new JsonObject();

            MLog.d(TAG, "sendViewWillAppear");

            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(Events.VIEW_WILL_APPEAR, params.toString());
        }
    }

    /**
     * Sends "{}" like sendViewWillAppear, under the disappear event name.
     */
    public void sendViewWillDisappear() {
        if (getReactApplicationContext() != null) {
            JsonObject params = new JsonObject();

            MLog.d(TAG, "sendViewWillDisappear");

            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(Events.VIEW_WILL_DISAPPEAR, params.toString());
        }
    }

    /**
     * Sends "{}" on the ssto-will-show event.
     */
    public void sendSSTOWillShow() {
        if (getReactApplicationContext() != null) {
            JsonObject params = new JsonObject();

            MLog.d(TAG, "sendSSTOWillShow");

            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(Events.SSTO_WILL_SHOW, params.toString());
        }
    }

    /**
     * Marks the event as vote content with "is_vote": true and a null payload.
     */
    public void sendLoginSuccess() {
        if (getReactApplicationContext() != null) {
            JsonObject params = new JsonObject();
            params.addProperty("is_vote", true);
            params.add(Keys.PAYLOAD, null);

            MLog.d(TAG, "sendLoginSuccess");

            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(Events.LOGIN_SUCCESSFUL, params.toString());
        }
    }

    /**
     * Returns the text between the key and the next "&", and the last match wins. For example,
     * "a?videoId=12&b=1" with "videoId=" gives "12". A parameter at the very end with no following
     * "&" is not found and gives null, as does an empty src.
     */
    private String getVideoParamsFromSourceUrl(String src, String key) {

        if (TextUtils.isEmpty(src)) {
            return null;
        }

        String videoParam = null;
        String pattern = Pattern.quote(key) + "(.*?)" + Pattern.quote("&");
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(src);

        while (m.find())
            videoParam = m.group(1);

        return videoParam;
    }

    @ReactMethod
    public void onOpenVideoByUrl(ReadableMap params) {
        ReadableArray readableArray = params.getArray(Keys.PAYLOAD);

        if (readableArray != null) {
            // payload[0] is the attribute map of a video element, and every key in it is optional.
            ReadableNativeMap dataMap = (ReadableNativeMap) readableArray.getMap(0);
            Activity activity = getCurrentActivity();

            if (activity != null) {
                HomeActivity homeActivity = (HomeActivity) activity;
                VideoplayerHelper videoplayerHelper = homeActivity.getVideoplayerHelper();
                AppSetupViewModel appSetup = homeActivity.getAppSetup();
                AgeGateDelegate ageGateDelegate = homeActivity.getAgeGateDelegate();
                String src = dataMap.hasKey(Keys.VIDEO_SRC)
                        ? dataMap.getString(Keys.VIDEO_SRC)
                        : null;
                // Explicit Brightcove attributes win. Otherwise the reference id and video id are
                // parsed from the src query string, while fcid has no fallback and stays null.
                String referenceId = dataMap.hasKey(Keys.VIDEO_BRIGHTCOVE_REFERENCE_ID)
                        ? dataMap.getString(Keys.VIDEO_BRIGHTCOVE_REFERENCE_ID)
                        : getVideoParamsFromSourceUrl(src, "referenceId=");
                String videoId = dataMap.hasKey(Keys.VIDEO_BRIGHTCOVE_ID)
                        ? dataMap.getString(Keys.VIDEO_BRIGHTCOVE_ID)
                        : getVideoParamsFromSourceUrl(src, "videoId=");
                String fcid = dataMap.hasKey(Keys.VIDEO_BRIGHTCOVE_FCID)
                        ? dataMap.getString(Keys.VIDEO_BRIGHTCOVE_FCID)
                        : null;

                // The callback VideoHelper receives moves to the UI thread before touching
                // fragments. It then opens src in LatestFragment's grid web view, and does nothing
                // when src or that fragment is missing.
                VideoHelper.playVideoFromSource(homeActivity, ageGateDelegate, appSetup, videoplayerHelper, referenceId, videoId, fcid, () -> activity.runOnUiThread(() -> {
                    LatestFragment latestFragment = homeActivity.getLatestFragment();

                    if (latestFragment != null && src != null) {
                        latestFragment.showGridWebViewFragment(null, src, true, false);
                    }

                }));
            }
        }
    }

    @ReactMethod
    public void onGalleryImageClicked(ReadableMap params) {
        // payload is [title, imageNumber], and the values are only logged.
        String title = params.getArray(Keys.PAYLOAD).getString(0);
        int imageNumber = params.getArray(Keys.PAYLOAD).getInt(1);

        MLog.d(TAG, "onGalleryImageClicked title=" + title + " imageNumber=" + imageNumber);
    }

    @ReactMethod
    public void onGalleryCaptionsShown(ReadableMap params) {
        // payload[0] is the gallery title, used only for the log line.
        String title = params.getArray(Keys.PAYLOAD).getString(0);

        MLog.d(TAG, "onGalleryCaptionsShown title=" + title);
    }

    @ReactMethod
    public void onProfileRedirect(ReadableMap params) {
        // The activity is fetched but not used; the call only logs.
        Activity activity = getCurrentActivity();

        MLog.d(TAG, "onProfileRedirect");
    }

    @ReactMethod
    public void onInteractionIncrease(ReadableMap params) {
        Activity activity = getCurrentActivity();
        // Interactions count only for live content, and the lookup forces isVote to false.
        final boolean isLive = params.getBoolean("is_live");
        MLog.d(TAG, "onInteractionIncrease isLive=" + isLive);

        if (isLive) {
            Event event = getEvent(activity, isLive, false);

            if (event != null) {
                PointsHelper.increaseInteractions(event);
            }

        }

    }

    @ReactMethod
    public void onSessionExpired(ReadableMap params) {
        // Only logs the call and its params.
        MLog.d(TAG, "onSessionExpired params: " + params);
    }

    @ReactMethod
    public void onVoteRegistrationClick(ReadableMap params) {
    }

    @ReactMethod
    public void onScroll(ReadableMap params) {
        MLog.d(TAG, "onScroll params=" + params);
        // Reads payload[0].contentOffset.y, the vertical scroll offset, and forwards it to
        // LatestFragment when one exists.
        double y = params.getArray(Keys.PAYLOAD).getMap(0).getMap("contentOffset").getDouble("y");
        HomeActivity homeActivity = (HomeActivity) getCurrentActivity();
        LatestFragment latestFragment = homeActivity != null ? homeActivity.getLatestFragment() : null;
        if (latestFragment != null) {
            latestFragment.onScrolledVertically(y);
        }
    }

    @ReactMethod
    public void onStartVoting(ReadableMap params) {
        MLog.d(TAG, "onStartVoting params: " + params);
        HomeActivity homeActivity = (HomeActivity) getCurrentActivity();
        // Asks the vote fragment to initialise; with no activity or no vote fragment the call is
        // skipped.
        if (homeActivity != null && homeActivity.getEvratoVoteFragment() != null) {
            homeActivity.getEvratoVoteFragment().onInit();
        }
    }

    /**
     * Key names shared by JS and native code. PAYLOAD wraps the arguments in both directions, and
     * the VIDEO_ keys name the attributes read in onOpenVideoByUrl.
     */
    public static class Keys {
        public static final String PAYLOAD = "payload";
        public static final String SHARE_EVENT_ID = "share_event_id";
        public static final String SHARE_ELEMENT_ID = "share_element_id";
        public static final String SHARE_TITLE = "share_title";
        public static final String SHARE_DESCRIPTION = "share_description";
        public static final String SHARE_IMAGE = "share_image";
        public static final String SHARE_LINK = "share_link";
        public static final String VIDEO_SRC = "src";
        public static final String VIDEO_BRIGHTCOVE_ID = "data-brightcove-id";
        public static final String VIDEO_BRIGHTCOVE_FCID = "data-fcid";
        public static final String VIDEO_BRIGHTCOVE_REFERENCE_ID = "data-brightcove-reference-id";
    }

    /**
     * Event names JS listens for, passed to emit or to a fragment's sendData. A listener must
     * match the exact string.
     */
    public static class Events {
        public static final String GET_BY_KEY = "get-by-key";
        public static final String UPDATE_SESSION_TOKEN = "update-session-token";
        public static final String ACTIVE_SCREEN_CHANGED = "active-screen-changed";
        public static final String ORIENTATION_CHANGED = "orientation-changed";
        public static final String TOGGLE_LIKE = "toggle-like";
        public static final String VIEW_WILL_APPEAR = "view-will-appear";
        public static final String VIEW_WILL_DISAPPEAR = "view-will-disappear";
        public static final String SSTO_WILL_SHOW = "ssto-will-show";
        public static final String LOGIN_SUCCESSFUL = "login-successful";
        public static final String BUZZER_STATE_CHANGE = "buzzer-state-change";

        /**
         * This second group of names is not emitted anywhere in this class.
         */
        public static final String DURATION = "duration";
        public static final String RESULTS = "results";
        public static final String RESULTS_PER_SOURCE = "results-per-source";
        public static final String REVEALED = "revealed";
        public static final String VOTED = "voted";
        public static final String STOPPED = "stopped";
        public static final String COMPOSITE_VOTED = "composite-voted";

    }

}
