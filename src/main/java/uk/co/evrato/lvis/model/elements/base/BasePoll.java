/*
 * Base for polls backed by a library Poll plus a PollData holding question, options and results.
 * setEnmassePoll must run before voting, because enmasseVote, saveVote and the stored-vote lookup
 * all go through enmassePoll. It also reloads any vote saved under the same poll id, so
 * hasUserVoted reflects it. revealResults converts the poll's counters into results on data, then
 * calls the subclass's onResults.
 */
package uk.co.evrato.lvis.model.elements.base;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import uk.co.evrato.enmasse.model.Poll;
import uk.co.evrato.lvis.model.elements.internal.PollData;
import uk.co.evrato.lvis.util.ResultsConverter;
import uk.co.evrato.lvis.util.VotesStorage;

public abstract class BasePoll extends Frame {

    protected Poll enmassePoll;
    protected PollData data;
    private int[] votedFor;

    public void enmasseVote(int[] optionIndexes) {
        // Single-option voting sends a weight of one, so {k} goes out with votes {1}.
        enmasseVote(optionIndexes, new int[]{1});
    }

    public void enmasseVote(int[] optionIndexes, int[] optionVotes) {
        enmassePoll.vote(optionIndexes, optionVotes);
    }

    private int[] readVote() {
        return VotesStorage.readVote(enmassePoll.getPollId());
    }

    public long getEnmasseId() {
        return this.data.getId();
    }

    public JsonElement getOptions() {
        return this.data.getOptions();
    }

    public JsonElement getQuestion() {
        return this.data.getQuestion();
    }

    public JsonArray getResults() {
        return this.data.getResults();
    }

    public JsonArray getResultsPerSource() {
        return this.data.getResultsPerSource();
    }

    public int[] getUserVote() {
        return this.votedFor;
    }

    public boolean hasResults() {
        return getResults() != null;
    }

    public boolean hasUserVoted() {
        return getUserVote() != null;
    }

    public boolean isFinalBreakdown() {
        return enmassePoll.isFinalBreakdown();
    }

    public boolean isInitialized() {
        return enmassePoll != null;
    }

    public boolean isValidatedUserRequired() {
        return this.data.isRequiresValidatedUser();
    }

    public abstract void onResults();

    public void revealResults() {
        // Results are written to data before onResults runs, so callbacks that read getResults see
        // the new values.
        this.data.setResults(ResultsConverter.countersToResults(getType(), this.enmassePoll.getCounters()));
        this.data.setResultsPerSource(ResultsConverter.countersPerSourceToResultsPerSource(getType(), this.enmassePoll.getCountersPerSource(), this.enmassePoll.getVotersPerSource()));
        this.onResults();
    }

    public void saveVote(int[] votedFor) {
        // Keeps the vote in memory for getUserVote and also stores it under the poll id.
        this.votedFor = votedFor;
        VotesStorage.saveVote(enmassePoll.getPollId(), votedFor);
    }

    public void setEnmassePoll(Poll enmassePoll) {
        this.enmassePoll = enmassePoll;
        this.votedFor = readVote();
    }

    @Override
    public void update(Element element) {
        super.update(element);
        // Only question and options are taken from the incoming copy. The cast requires element to
        // be a BasePoll, and stored results are kept.
        PollData data = ((BasePoll)element).data;
        this.data.question = data.question;
        this.data.options = data.options;
    }
}
