/*
 * Stores, per external identity, a user id and the last votes for each control as one JSON object,
 * mirrored to secure file storage under "key_external_identities". The layout is {identity:
 * {"userId": id, "votes": {controlId: "[2,5]"}}}. The constructor loads the whole object once,
 * getters read only the in-memory copy, and each save method changes it and rewrites the full
 * store. getInstance returns one shared object, so every caller sees the others' saves without
 * reloading.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato.auth0;

import android.content.Context;
import android.text.TextUtils;

import co.evrato.mercury.tools.GsonTools;
import co.evrato.mercury.tools.SecureFileTools;

import com.google.gson.JsonObject;

public class ExternalIdentitiesStorage {
    /**
     * Created on the first getInstance call and reused afterwards, so the context given to later
     * calls is not used for loading.
     */
    public static ExternalIdentitiesStorage instance;
    public JsonObject identities;

    public ExternalIdentitiesStorage(Context context) {
        String profilesStore = SecureFileTools.readString(context, "key_external_identities");
        // Stored text that is null or empty starts an empty map instead of being parsed.
        if (TextUtils.isEmpty(profilesStore)) {
            identities = new JsonObject();
        } else {
            identities = GsonTools.getJsonParser().parse(profilesStore).getAsJsonObject();
        }
    }

    public static ExternalIdentitiesStorage getInstance(Context context) {
        if (instance == null) {
            instance = new ExternalIdentitiesStorage(context);
        }
        return instance;
    }

    public String getUserIdForExternalIdentity(String externalIdentity) {
        // A missing identity is replaced by an empty object, so the lookup falls through to null
        // instead of failing.
        JsonObject profile = new JsonObject();
        if (identities.has(externalIdentity)) {
            profile = identities.get(externalIdentity).getAsJsonObject();
        }
        if (profile.has("userId")) {
            return profile.get("userId").getAsString();
        }
        return null;
    }

    public int[] getVotesForExternalIdentity(String externalIdentity, String controlId) {
        JsonObject profile = new JsonObject();
        if (identities.has(externalIdentity)) {
            profile = identities.get(externalIdentity).getAsJsonObject();
        }
        JsonObject votes = new JsonObject();
        if (profile.has("votes")) {
            votes = profile.get("votes").getAsJsonObject();
        }
        if (votes.has(controlId)) {
            // Votes for a control are kept as JSON array text inside a string property, so they
            // are parsed a second time here: "[2,5]" becomes int[]{2, 5}.
            return GsonTools.getGson().fromJson(votes.get(controlId).getAsString(), int[].class);
        }
        // Null means no votes for this identity and control; MultiUserVoteFragment turns it into
        // an empty array.
        return null;
    }

    public void saveUserIdForExternalIdentity(Context context, String externalIdentity, String userId) {
        JsonObject profile = new JsonObject();
        if (identities.has(externalIdentity)) {
            // JsonObject.get returns the stored object itself, so the new property lands in the
            // existing profile and its "votes" entry is kept.
            profile = identities.get(externalIdentity).getAsJsonObject();
        }
        profile.addProperty("userId", userId);
        identities.add(externalIdentity, profile);
        SecureFileTools.writeString(context, "key_external_identities", identities.toString());
    }

    public void saveVotesForExternalIdentity(Context context, String externalIdentity, String controlId, int[] votes) {
        JsonObject profile = new JsonObject();
        if (identities.has(externalIdentity)) {
            profile = identities.get(externalIdentity).getAsJsonObject();
        }
        JsonObject votesJson = new JsonObject();
        if (profile.has("votes")) {
            votesJson = profile.get("votes").getAsJsonObject();
        }
        // Replaces the votes of this one control and leaves other controls untouched; saving {2,5}
        // for "c1" stores "c1": "[2,5]".
        votesJson.addProperty(controlId, GsonTools.getGson().toJson(votes));
        profile.add("votes", votesJson);
        identities.add(externalIdentity, profile);
        // The full map is written each time, replacing the stored text rather than appending to
        // it.
        SecureFileTools.writeString(context, "key_external_identities", identities.toString());
    }
}
