/*
 * Handles the iOS checkbox on macOS. It first re-runs platform validation, which reads the buttons
 * directly to set the page error and completion, then mirrors the checkbox into iosSelected for
 * getIosEnabled.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class IosSelectionListener
  implements SelectionListener
{
	final RuntimeBuilderPage page;
  
  IosSelectionListener(RuntimeBuilderPage runtimeBuilderPage)
  {
    this.page = runtimeBuilderPage;
  }
  
  public void widgetSelected(SelectionEvent e)
  {
    this.page.validatePlatformSelection();
    if (this.page.iosButton.getSelection()) {
      this.page.iosSelected = true;
    } else {
      this.page.iosSelected = false;
    }
  }
  
  public void widgetDefaultSelected(SelectionEvent e) {}
}
