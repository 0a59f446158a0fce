/*
 * Stand-in for the product's statistics plug-in (org.mivinex.statistics), which cannot be had.
 * Feature use is written to the IDE's log and sent nowhere.
 */
package org.mivinex.statistics.track;

import org.eclipse.core.runtime.Platform;

public final class TrackUtils {
	private TrackUtils() {
	}

	public static void trackFeatureValue(String feature, String value) {
		Platform.getLog(TrackUtils.class).info("feature " + feature + "=" + value);
	}
}
