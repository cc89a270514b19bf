package uk.co.evrato.lvis.model.elements;

/**
 * Element type "poll": a regular poll whose options and vote limits come with each element.
 */
public class FlexiPoll extends RegularPoll {
}
