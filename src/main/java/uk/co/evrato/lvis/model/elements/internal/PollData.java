/*
 * Holds one poll's settings, timing, question, options and results as plain fields, most of them
 * read only through getters. The question and options are JSON objects keyed by language, and
 * their getters return the entry for the project's current language. Only the correct option and
 * the two results arrays can be set from outside. The correct option is stored 1-based and
 * returned 0-based.
 */
package uk.co.evrato.lvis.model.elements.internal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import uk.co.evrato.lvis.core.LViS;

public class PollData {

    private int correct_option;
    private int fade;
    private String frame_type;
    private long id;
    private int max_options_per_vote;
    private int max_votes_per_option;
    private int max_votes_per_user;
    private int min_options_per_vote;
    private String param;
    private boolean requires_validated_user;
    private String reveal_results_mode;
    private String state;
    private long start_at;
    private long stop_at;
    private long reveal_answer_at;

    public JsonObject options;
    public JsonObject question;
    private JsonArray results;
    private JsonArray results_per_source;

    /**
     * Shifts the stored 1-based number to a 0-based index, so a stored 3 gives 2. An unset field
     * (int default 0) gives -1. setCorrectOption stores its argument unshifted, so callers must
     * pass the 1-based form.
     */
    public int getCorrectOption() {
        return correct_option - 1;
    }

    public int getFade() {
        return fade;
    }

    public String getFrameType() {
        return frame_type;
    }

    public long getId() {
        return id;
    }

    public int getMaxOptionsPerVote() {
        return max_options_per_vote;
    }

    public int getMaxVotesPerOption() {
        return max_votes_per_option;
    }

    public int getMaxVotesPerUser() {
        return max_votes_per_user;
    }

    public int getMinOptionsPerVote() {
        return min_options_per_vote;
    }

    /**
     * Unlike getQuestion there is no fallback here, so any exception from reading the current
     * language reaches the caller. The result is null when options has no member for that
     * language.
     */
    public JsonElement getOptions() {
        String currentLanguage = LViS.getInstance().getProject().getCurrentLanguage();
        return options.get(currentLanguage);
    }

    public String getParam() {
        return param;
    }

    /**
     * Starts from the "all" key and keeps it when reading the project's language throws. Returns
     * null if question has no member for the chosen key.
     */
    public JsonElement getQuestion() {
        String currentLanguage = "all";

        try {
            currentLanguage = LViS.getInstance().getProject().getCurrentLanguage();
        }
        catch (Exception e) {
            // fall back to "all"
        }

        return question.get(currentLanguage);
    }

    public JsonArray getResults() {
        return results;
    }

    public JsonArray getResultsPerSource() {
        return results_per_source;
    }

    public void setResults(JsonArray jsonArray) {
        results = jsonArray;
    }

    public void setResultsPerSource(JsonArray jsonArray) {
        results_per_source = jsonArray;
    }

    public long getRevealAnswerAt() {
        return reveal_answer_at;
    }

    public String getRevealResultsMode() {
        return reveal_results_mode;
    }

    public long getStartAt() {
        return start_at;
    }

    public String getState() {
        return state;
    }

    public long getStopAt() {
        return stop_at;
    }

    public boolean isRequiresValidatedUser() {
        return requires_validated_user;
    }

    public void setCorrectOption(int option) {
        correct_option = option;
    }
}
