/*
 * On each name edit, revalidates the page and, only if the page is then complete, copies the name
 * into the runtime page as package name, bundle identifier and title.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ProjectNameListener implements ModifyListener {
	private final ProjectDetailsPage page;

	ProjectNameListener(ProjectDetailsPage projectDetailsPage) {
		this.page = projectDetailsPage;
	}

	public void modifyText(ModifyEvent e) {
		page.validatePage();
		
		if(page.isPageComplete()){
			page.infoPage.setPackageName(page.projectName);
			page.infoPage.setBundleIdentifier(page.projectName);
			page.infoPage.setTitleName(page.projectName);
		}
	}
}
