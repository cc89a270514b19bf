package uk.co.evrato.lvis.model.elements;

import uk.co.evrato.lvis.model.elements.base.Quiz;

/**
 * Element type "prediction": a quiz whose answer is revealed at data.reveal_answer_at.
 */
public class Prediction extends Quiz {
}
