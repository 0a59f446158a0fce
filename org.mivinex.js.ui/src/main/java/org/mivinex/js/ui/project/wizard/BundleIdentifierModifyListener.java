/*
 * Keeps NativeSourcesPage's cached package name and bundle identifier in step with its text fields
 * by calling updateFields on every edit of the bundle identifier.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class BundleIdentifierModifyListener
  implements ModifyListener
{
	final NativeSourcesPage page;
  
  BundleIdentifierModifyListener(NativeSourcesPage frameworkSourcespage)
  {
    this.page = frameworkSourcespage;
  }
  
  public void modifyText(ModifyEvent e)
  {
    this.page.updateFields();
  }
}
