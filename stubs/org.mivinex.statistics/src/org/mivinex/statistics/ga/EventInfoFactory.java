/*
 * Stand-in for the product's statistics plug-in (org.mivinex.statistics), which cannot be had: the events it tracks.
 */
package org.mivinex.statistics.ga;

public final class EventInfoFactory {
	private static final EventInfoFactory INSTANCE = new EventInfoFactory();

	private EventInfoFactory() {
	}

	public static EventInfoFactory getInstance() {
		return INSTANCE;
	}

	public EventInfo genCreateJSProjectEvent() {
		return new EventInfo("project", "new", "js");
	}

	public EventInfo genBuildJSRuntimeEvent(String platform) {
		return new EventInfo("runtime", "build_js", platform);
	}
}
