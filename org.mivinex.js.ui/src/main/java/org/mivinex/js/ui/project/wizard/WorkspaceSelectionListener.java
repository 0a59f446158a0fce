/*
 * Switches the path editor between the workspace location and a user-chosen directory when the
 * workspace checkbox toggles. When checked, it fills in the workspace location and disables the
 * editor. When cleared, it empties the text and enables the editor, so the empty-path error shows
 * until a directory is entered. Each setText fires the path listener, so validation runs after
 * every toggle.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class WorkspaceSelectionListener implements SelectionListener
{
  final ProjectCreatePage page;

  WorkspaceSelectionListener(ProjectCreatePage page)
  {
    this.page = page;
  }

  public void widgetSelected(SelectionEvent e)
  {
    if (page.workspaceButton.getSelection())
    {
      IPath currPath = Platform.getLocation();

      page.pathEditor.getTextControl(page.locationGroup).setText(currPath.toString());
      page.pathEditor.setEnabled(false, page.locationGroup);

    }
    else
    {
      page.pathEditor.getTextControl(page.locationGroup).setText("");
      page.pathEditor.setEnabled(true, page.locationGroup);
    }
  }

  public void widgetDefaultSelected(SelectionEvent e)
  {
  }
}
