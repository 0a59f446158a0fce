/*
 * Stand-in for the Python warning page of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.ui.wizard.pages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.mivinex.common.messages.Messages;

public class CocosWizardPythonWarningPage extends WizardPage {
	public CocosWizardPythonWarningPage() {
		super("pythonWarningPage");
		setTitle(Messages.python_warning_title);
		setDescription(Messages.python_warning_desc);
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout(1, false));
		setControl(container);
		new Label(container, SWT.WRAP).setText(Messages.python_warning_content);
		setErrorMessage(Messages.python_warning_desc);
		setPageComplete(false);
	}
}
