/*
 * Runs the Xcode version, certificate and target checks in that order, and stops at the first
 * failure. It sets the shared slot to true only when all three pass.
 */
package org.mivinex.js.ui.project.wizard;

import java.util.List;

class ValidationRunnable implements Runnable {
	final LoadValidationTask outerTask;
	private final List<Boolean> results;

	ValidationRunnable(LoadValidationTask outerTask, List<Boolean> results) {
		this.outerTask = outerTask;
		this.results = results;
	}

	public void run() {
		if ((outerTask.page.validateXcodeVersion()) && (outerTask.page.validateCertificates()) && (outerTask.page.validateTargets())) {
			this.results.set(0, Boolean.valueOf(true));
		}
	}
}
