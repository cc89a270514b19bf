/*
 * Shows several polls as one vote. A list of extra polls and the inherited main poll are
 * serialized into an "elements" launch option, and the user's choices across all of them are sent
 * back as a single "composite-voted" message. Every method builds on getAllPolls, which appends
 * the main poll after the extra ones, so the launch map and the votes map use the same keys in the
 * same order.
 */
package co.evrato.fancompanion.react.ui.vote;

import co.evrato.fancompanion.react.ui.elements.PollFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import uk.co.evrato.lvis.model.elements.FlexiPoll;

public class CompositeVoteFragment extends VoteFragment {

    /**
     * Extra polls shown beside the main poll. setSlaveElements stores the caller's list itself
     * rather than a copy, so later changes to that list show up here.
     */
    public List<FlexiPoll> slaveElements = new ArrayList<>();

    /**
     * Searches getAllPolls in order and compares ids. It returns null when no poll matches, and
     * the first match wins if ids repeat.
     */
    public FlexiPoll getCompositeElement(String slaveElementId) {
        for (FlexiPoll pollElement: getAllPolls()) {
            if (pollElement.getId().equals(slaveElementId)) {
                return pollElement;
            }
        }
        return null;
    }

    @Override
    public String getMainComponentName() {
        return "CompositeVote";
    }

    @Override
    public JsonObject getSpecificLaunchOptions() {
        JsonObject launchOptions = super.getSpecificLaunchOptions();
        launchOptions.add("elements", getElementsJson());
        return launchOptions;
    }

    /**
     * Copies the extra polls into a new list and adds the main poll last. The cast fails if
     * mRegularPoll is not a FlexiPoll, and a null slaveElements list makes the copy throw.
     */
    public final List<FlexiPoll>  getAllPolls() {
        List<FlexiPoll> allOfThePolls = new ArrayList<>(slaveElements);
        allOfThePolls.add((FlexiPoll) mRegularPoll);
        return allOfThePolls;
    }

    public final JsonObject getElementsJson() {
        JsonObject elements = new JsonObject();
        for (FlexiPoll pollElement: getAllPolls()) {
            JsonObject pollElementProps = new JsonObject();
            pollElementProps.add("question", pollElement.getQuestion());
            pollElementProps.add("options", pollElement.getOptions());
            pollElementProps.add("fields", pollElement.getCustomFields());
            pollElementProps.addProperty("reveal_results_mode", pollElement.getRevealResultsMode());
            pollElementProps.addProperty("min_options_per_vote", pollElement.getMinOptionsPerVote());
            pollElementProps.addProperty("max_options_per_vote", pollElement.getMaxOptionsPerVote());
            pollElementProps.addProperty("max_votes_per_user", pollElement.getMaxNumberOfVotes());
            pollElementProps.addProperty("max_votes_per_option", pollElement.getMaxVotesPerOption());
            // Entries are keyed by the string form of the id. A repeated id overwrites the earlier
            // entry, so the main poll, which is added last, wins.
            elements.add(String.valueOf(pollElement.getId()), pollElementProps);
        }
        return elements;
    }

    @Override
    public void onVote() {
        // The votes map is sent as a string. For example, a poll with id 7 whose getUserVote
        // returns {1, 3} becomes {"7":[1,3]}.
        send(PollFragment.TAG, "composite-voted", getUserVotesJson().toString());
    }

    public final JsonObject getUserVotesJson() {
        JsonObject votes = new JsonObject();
        for (FlexiPoll pollElement : getAllPolls()) {
            int[] segmentedVotes = pollElement.getUserVote();
            JsonArray votesArray = new JsonArray();
            for (int vote: segmentedVotes) {
                votesArray.add(vote);
            }
            votes.add(String.valueOf(pollElement.getId()), votesArray);
        }
        return votes;
    }

    public void setSlaveElements(List<FlexiPoll> elements) {
        slaveElements = elements;
    }
}
