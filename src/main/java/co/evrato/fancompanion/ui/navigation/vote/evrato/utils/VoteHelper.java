/*
 * Picks vote elements out of an event's history and decides which one to show.
 * getVisibleVoteElements keeps FlexiPoll elements that LViSBridge marks as a vote or composite
 * vote, dropping secret ones unless the show-hidden preference reads true. getVoteElement then
 * returns the single such element or, when there are several, the one composite master.
 * getSlaveElements gathers the running composite votes that share the master's group_by value,
 * ordered by their index field. Master status, group and index are all read as string custom
 * fields.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato.utils;

import android.text.TextUtils;

import co.evrato.fancompanion.lvis.LViSBridge;
import co.evrato.fancompanion.ui.navigation.vote.exceptions.MultipleMasterCompositeVotesException;
import co.evrato.fancompanion.ui.navigation.vote.exceptions.NoMasterCompositeVoteFoundException;
import co.evrato.fancompanion.ui.navigation.vote.exceptions.NotAllVotesCompositeVoteException;
import co.evrato.mercury.tools.DigitTools;
import co.evrato.mercury.tools.PrefsTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import uk.co.evrato.lvis.model.Event;
import uk.co.evrato.lvis.model.elements.FlexiPoll;
import uk.co.evrato.lvis.model.elements.base.Element;

public class VoteHelper {

    /**
     * A single pass both finds the master and checks that each element is composite. Examples:
     * [master A, master B] throws at B, [master A, plain vote C] throws at C, and [composite X,
     * composite Y] with no master throws after the loop.
     */
    public static FlexiPoll findMasterVote(List<FlexiPoll> votes) throws MultipleMasterCompositeVotesException,
            NotAllVotesCompositeVoteException, NoMasterCompositeVoteFoundException {
        FlexiPoll master = null;
        for (FlexiPoll vote : votes) {
            if (isMasterElement(vote)) {
                if (master != null) {
                    throw new MultipleMasterCompositeVotesException("Multiple composite vote master elements were found in this list");
                }
                master = vote;
            }
            if (!isCompositeVote(vote)) {
                throw new NotAllVotesCompositeVoteException("Not all the composite vote elements inside this list were composite votes");
            }
        }
        if (master == null) {
            throw new NoMasterCompositeVoteFoundException("No master vote element was found for the Composite Vote");
        }
        return master;
    }

    public static List<FlexiPoll> getVisibleVoteElements(Event event) {
        String showHiddenElementsPref = PrefsTools.readString("key_menu_show_hidden_elements");
        // Hidden elements show only when the stored value parses as true, case-insensitively; a
        // missing, empty or other value keeps them hidden.
        boolean showHiddenElements = !TextUtils.isEmpty(showHiddenElementsPref) && Boolean.parseBoolean(showHiddenElementsPref);

        List<Element> elements = new ArrayList<>(event.getHistory());
        List<FlexiPoll> voteElements = new ArrayList<>();

        // An empty history returns a new empty list, not null.
        if (elements.size() <= 0) {
            return voteElements;
        }

        for (Element element : elements) {
            if (!(element instanceof FlexiPoll)) {
                continue;
            }

            // Secrecy is checked before the vote type, so a hidden element is skipped without
            // querying its type.
            boolean isElementSecret = LViSBridge.Parser.isSecret(element);
            if (isElementSecret && !showHiddenElements) {
                continue;
            }

            boolean isVoteElement = LViSBridge.isVoteElement(element);
            boolean isCompositeVoteElement = LViSBridge.isCompositeVoteElement(element);

            if (isVoteElement || isCompositeVoteElement) {
                voteElements.add((FlexiPoll) element);
            }
        }

        return voteElements;
    }

    public static boolean isCompositeVote(FlexiPoll element) {
        return LViSBridge.isCompositeVoteElement(element);
    }

    public static List<Element> getAllVoteTriggerElements(Event event) {
        List<Element> elements = new ArrayList<>(event.getHistory());
        List<Element> triggers = new ArrayList<>();
        if (elements.size() <= 0) {
            return triggers;
        }

        for (Element element : elements) {
            boolean voteTrigger = LViSBridge.isVoteTriggerElement(element);

            if (voteTrigger) {
                triggers.add(element);
            }
        }

        // Sorted ascending by updatedAt, so the oldest trigger comes first; the sort is stable, so
        // equal times keep history order.
        Collections.sort(triggers, (element1, element2) -> compareByUpdatedAt(element1, element2));

        return triggers;
    }

    public static List<FlexiPoll> getSlaveElements(Event event, FlexiPoll master) {
        List<FlexiPoll> visibleVotes = getVisibleVoteElements(event);
        // Ordering by updatedAt first matters because the index sort below is stable: slaves with
        // equal or non-numeric indexes stay in update-time order.
        inplaceSortVotesByUpdatedAt(visibleVotes);

        List<FlexiPoll> slaveElements = new ArrayList<>();
        String masterGroupBy = LViSBridge.Parser.getCustomField(master, "group_by");
        for (FlexiPoll visibleVote : visibleVotes) {
            boolean isComposite = LViSBridge.isCompositeVoteElement(visibleVote);
            boolean isMaster = isMasterElement(visibleVote);

            // Only composite votes that are not the master can be slaves.
            if (!isComposite || isMaster) {
                continue;
            }

            String slaveGroupBy = LViSBridge.Parser.getCustomField(visibleVote, "group_by");
            boolean isInSameGroup = slaveGroupBy.equals(masterGroupBy);

            // A stopped slave is left out even when it is in the master's group.
            if (isInSameGroup && !visibleVote.isStopped()) {
                slaveElements.add(visibleVote);
            }
        }

        Collections.sort(slaveElements, new Comparator<Element>() {
            @Override
            public int compare(Element element1, Element element2) {
                String index1String = LViSBridge.Parser.getCustomField(element1, "index");
                String index2String = LViSBridge.Parser.getCustomField(element2, "index");
                // Two numeric indexes compare as numbers, so 2 sorts before 10, which a string
                // compare would reverse; if either index is not an integer, the pair counts as
                // equal.
                if (DigitTools.isInteger(index1String) && DigitTools.isInteger(index2String)) {
                    int index1 = Integer.valueOf(index1String);
                    int index2 = Integer.valueOf(index2String);
                    return index1 - index2;
                }
                return 0;
            }
        });

        return slaveElements;
    }

    /**
     * Returns null when nothing is visible, or when the only visible element is a composite
     * non-master; a lone plain vote or lone master is returned as it is. With two or more
     * elements, all must be composite with exactly one master, or findMasterVote throws.
     */
    public static FlexiPoll getVoteElement(Event event) throws MultipleMasterCompositeVotesException,
            NotAllVotesCompositeVoteException, NoMasterCompositeVoteFoundException {
        List<FlexiPoll> votes = getVisibleVoteElements(event);
        if (votes.size() <= 0) {
            return null;
        }

        FlexiPoll voteElement;

        if (votes.size() == 1) {
            voteElement = votes.get(0);

            boolean isComposite = isCompositeVote(voteElement);
            boolean isMaster = isMasterElement(voteElement);

            if (isComposite && !isMaster) {
                return null;
            }
        } else {
            voteElement = findMasterVote(votes);
        }

        return voteElement;
    }

    public static void inplaceSortVotesByUpdatedAt(List<FlexiPoll> list) {
        // List.sort reorders the caller's list itself and is stable.
        list.sort((element1, element2) -> compareByUpdatedAtForSort(element1, element2));
    }

    public static boolean isMasterElement(FlexiPoll element) {
        // An element is master only when is_master is exactly the text "true"; "True" or a missing
        // field does not count.
        return String.valueOf(true).equals(LViSBridge.Parser.getCustomField(element, "is_master"));
    }

    public static boolean isUiVoteTriggerEnabled(Element element) {
        return LViSBridge.Parser.isUiVoteTrigger(element);
    }

    public static int compareByUpdatedAt(Element a, Element b) {
        // Ascending by updatedAt; Long.compare gives the sign without the overflow a subtraction
        // of two longs could hit.
        return Long.compare(a.getUpdatedAt(), b.getUpdatedAt());
    }

    /**
     * Same ordering as compareByUpdatedAt; this is the comparator inplaceSortVotesByUpdatedAt
     * uses.
     */
    public static int compareByUpdatedAtForSort(Element a, Element b) {
        return Long.compare(a.getUpdatedAt(), b.getUpdatedAt());
    }

}
