/*
 * Gives an element's fade value as an int through getFade.
 */
package uk.co.evrato.lvis.model.elements.interfaces;

public interface Fadeable {

    int getFade();
}
