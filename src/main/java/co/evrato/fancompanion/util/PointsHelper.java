/*
 * Keeps per-element and per-event counters in preferences through PrefsTools. Element ids that
 * have earned points are kept in a string set under "key_elements_with_points". Event interaction
 * counts are stored as decimal strings under the event id, and point totals under the id followed
 * by "_points". Updates read the value, change it and write it back. A missing or empty value
 * counts as 0, and a null element or event returns 0, returns false or does nothing.
 */
package co.evrato.fancompanion.util;

import android.text.TextUtils;

import co.evrato.mercury.MLog;
import co.evrato.mercury.tools.PrefsTools;

import java.util.Set;

import uk.co.evrato.lvis.model.Event;
import uk.co.evrato.lvis.model.elements.base.Element;

public class PointsHelper {
	public static final String TAG = "PointsHelper";


	@Deprecated
	public static void markElementHasPoints(Element element) {
		if (element == null) return;

		Set<String> elementsWithPoints = PrefsTools.readSet("key_elements_with_points");
		String elementId = String.valueOf(element.getId());

		// The set is written back only when the id is new, so marking the same element twice costs
		// one write.
		if (!elementsWithPoints.contains(elementId)) {
			elementsWithPoints.add(elementId);
			PrefsTools.writeSet("key_elements_with_points", elementsWithPoints);
		}
	}

	/**
	 * The id must be in String.valueOf form to match the ids stored by markElementHasPoints.
	 */
	public static boolean isElementHasPoints(String elementId) {
		Set<String> elementsWithPoints = PrefsTools.readSet("key_elements_with_points");
		if (elementsWithPoints.contains(elementId)) {
			return true;
		}
		return false;
	}

	@Deprecated
	public static boolean isElementHasPoints(Element element) {
		if (element == null) return false;

		Set<String> elementsWithPoints = PrefsTools.readSet("key_elements_with_points");
		String elementId = String.valueOf(element.getId());

		if (elementsWithPoints.contains(elementId)) {
			return true;
		}
		return false;
	}

	@Deprecated
	public static int getInteractions(Event event) {
		int interactions = 0;

		if (event == null) return interactions;
		String hasPointsValue = PrefsTools.readString(String.valueOf(event.getId()));
		if (!TextUtils.isEmpty(hasPointsValue)) {
			// A stored value that is not a decimal integer makes Integer.valueOf throw
			// NumberFormatException.
			interactions = Integer.valueOf(hasPointsValue);
		}
		return interactions;
	}

	@Deprecated
	public static int getPoints(Event event) {
		int points = 0;

		if (event == null) return points;
		String pointsValue = PrefsTools.readString(event.getId() + "_points");
		if (!TextUtils.isEmpty(pointsValue)) {
			points = Integer.valueOf(pointsValue);
		}
		return points;
	}

	@Deprecated
	public static void increasePoints(Event event, int additionPoints) {
		if (event == null) return;

		String eventIdPoints = event.getId() + "_points";
		String pointsValue = PrefsTools.readString(eventIdPoints);
		int points = 0;

		if (!TextUtils.isEmpty(pointsValue)) {
			points = Integer.valueOf(pointsValue);
		}

		// A stored "15" plus 5 is written back as "20"; a negative addition lowers the total.
		points = points + additionPoints;

		PrefsTools.writeString(eventIdPoints, String.valueOf(points));
	}

	@Deprecated
	public static void increaseInteractions(Event event) {

		MLog.d(TAG, "increaseInteractions event=" + event);

		if (event == null) return;

		// This plain-id key is the one getInteractions reads, so the two methods share one counter
		// per event.
		String eventIdPoints = String.valueOf(event.getId());
		String pointsValue = PrefsTools.readString(eventIdPoints);
		int interactions = 0;

		if (!TextUtils.isEmpty(pointsValue)) {
			interactions = Integer.valueOf(pointsValue);
		}

		interactions++;

		PrefsTools.writeString(eventIdPoints, String.valueOf(interactions));

		MLog.d(TAG, "increaseInteractions interactions=" + interactions);
	}
}
