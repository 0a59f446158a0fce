/*
 * Reruns the page's validation on every change to the path text, including text set by the
 * workspace checkbox.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ProjectPathListener implements ModifyListener
{
  final ProjectCreatePage page;

  ProjectPathListener(ProjectCreatePage page)
  {
    this.page = page;
  }

  @Override
  public void modifyText(ModifyEvent event)
  {
    page.validate();
  }
}
