/*
 * Stand-in for the product's statistics plug-in (org.mivinex.statistics), which cannot be had: one tracked event.
 */
package org.mivinex.statistics.ga;

public class EventInfo {
	private final String category;
	private final String action;
	private final String label;

	EventInfo(String category, String action, String label) {
		this.category = category;
		this.action = action;
		this.label = label;
	}

	@Override
	public String toString() {
		return category + "/" + action + "/" + label;
	}
}
