package uk.co.evrato.lvis.model.elements;

import uk.co.evrato.lvis.model.elements.base.Diametric;

/**
 * Element type "emo".
 */
public class EmotingPoll extends Diametric {
}
