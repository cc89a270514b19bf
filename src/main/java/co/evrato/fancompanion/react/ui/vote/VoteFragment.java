/*
 * Turns the poll screen into a vote. It keeps the parent's launch options and adds the vote flag
 * and the main poll's limits on options per vote, votes per user and votes per option.
 */
package co.evrato.fancompanion.react.ui.vote;

import co.evrato.fancompanion.react.ui.elements.PollFragment;

import com.google.gson.JsonObject;

public class VoteFragment extends PollFragment {

    @Override
    public String getMainComponentName() {
        return "Vote";
    }

    @Override
    public String getSharePath() {
        return "vote";
    }

    @Override
    public JsonObject getSpecificLaunchOptions() {
        // Starts from the parent's object so that shared poll data stays in place and only the
        // vote-specific keys are added or overwritten.
        JsonObject launchOptions = super.getSpecificLaunchOptions();
        launchOptions.addProperty("is_vote", true);
        launchOptions.addProperty("min_options_per_vote", mRegularPoll.getMinOptionsPerVote());
        launchOptions.addProperty("max_options_per_vote", mRegularPoll.getMaxOptionsPerVote());
        launchOptions.addProperty("max_votes_per_user", mRegularPoll.getMaxNumberOfVotes());
        launchOptions.addProperty("max_votes_per_option", mRegularPoll.getMaxVotesPerOption());
        return launchOptions;
    }
}
