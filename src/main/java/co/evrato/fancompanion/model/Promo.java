/*
 * Wraps one Promo reference as a Data element, read back through getPromo.
 */
package co.evrato.fancompanion.model;

import uk.co.evrato.lvis.model.elements.Data;

public class Promo extends Data {

	private Promo promo;

	public Promo( Promo data ) {
		promo = data;
	}

	public Promo getPromo() {
		return promo;
	}
}
