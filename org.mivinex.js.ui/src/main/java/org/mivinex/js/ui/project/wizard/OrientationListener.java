/*
 * Reacts to a change in the orientation combo by showing the matching landscape or portrait phone
 * image, laying out the image's parent so the new picture fits, and revalidating the page; an item
 * matching neither label changes no image.
 */
package org.mivinex.js.ui.project.wizard;

import org.mivinex.common.messages.Messages;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class OrientationListener extends SelectionAdapter {

	final RuntimeConfigWizardPage page;

	OrientationListener(RuntimeConfigWizardPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		int index = page.orientationCombo.getSelectionIndex();
		String item = page.orientationCombo.getItem(index);
		if (item.equals(Messages.runtime_config_orientation_landscape)) {
			page.updateOrientationImage(Orientation.LANDSCAPE);
		} else if (item.equals(Messages.runtime_config_orientation_portrait)) {
			page.updateOrientationImage(Orientation.PORTRAIT);
		}
		page.orientationImageLabel.getParent().layout();
		page.validate();
	}

}
