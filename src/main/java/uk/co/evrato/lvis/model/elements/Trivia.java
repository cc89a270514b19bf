package uk.co.evrato.lvis.model.elements;

import uk.co.evrato.lvis.model.elements.base.Quiz;

/**
 * Element type "trivia".
 */
public class Trivia extends Quiz {
}
