/*
 * Wraps a call to the page's handleAdvancedButtonSelect so that NewJsFilePage can post it with
 * Display.asyncExec.
 */
package org.mivinex.js.ui.project.wizard;

class AdvancedButtonRunnable implements Runnable {
	
	final NewJsFilePage page;
	
	AdvancedButtonRunnable(NewJsFilePage page) {
		this.page = page;
	}
	
	public void run() {
		this.page.handleAdvancedButtonSelect();
	}
}
