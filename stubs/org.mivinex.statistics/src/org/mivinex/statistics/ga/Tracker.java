/*
 * Stand-in for the product's statistics plug-in (org.mivinex.statistics), which cannot be had.
 * The analytics service is not rebuilt: events are written to the IDE's log and sent nowhere.
 */
package org.mivinex.statistics.ga;

import org.eclipse.core.runtime.Platform;

public final class Tracker {
	private static final Tracker INSTANCE = new Tracker();

	private Tracker() {
	}

	public static Tracker getInstance() {
		return INSTANCE;
	}

	public void sendEvent(EventInfo event) {
		Platform.getLog(Tracker.class).info("event " + event);
	}
}
