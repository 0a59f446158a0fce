/*
 * Copies the entry picked in RuntimeBuilderPage's Android SDK combo into the page's
 * androidSdkVersion field on every selection change, so getAndroidSDKVersion reports the user's
 * choice; default selection is ignored.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class AndroidSdkVersionSelectionListener
  implements SelectionListener
{
	final RuntimeBuilderPage page;
  
  AndroidSdkVersionSelectionListener(RuntimeBuilderPage runtimeBuilderPage)
  {
    this.page = runtimeBuilderPage;
  }
  
  public void widgetSelected(SelectionEvent e)
  {
    this.page.androidSdkVersion = this.page.androidSdkCombo.getItem(this.page.androidSdkCombo.getSelectionIndex());
  }
  
  public void widgetDefaultSelected(SelectionEvent e) {}
}
