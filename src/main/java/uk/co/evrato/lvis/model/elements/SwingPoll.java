package uk.co.evrato.lvis.model.elements;

import uk.co.evrato.lvis.model.elements.base.Diametric;

/**
 * Element type "dpoll".
 */
public class SwingPoll extends Diametric {
}
