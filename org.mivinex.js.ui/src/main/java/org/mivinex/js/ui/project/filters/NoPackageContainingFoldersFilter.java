/*
 * Hides workspace folders in a viewer unless the folder, or some folder beneath it, is a package
 * fragment in the JavaScript model; every other element passes.
 */
package org.mivinex.js.ui.project.filters;

import org.mivinex.jsdt.core.IPackageFragment;
import org.mivinex.jsdt.core.JavaScriptCore;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class NoPackageContainingFoldersFilter extends ViewerFilter {

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		
		if (element instanceof IFolder) {
			
			try {
				
				// A folder with no package fragment anywhere below it is filtered out.
				if ( ! hasPackage((IFolder) element)  ) {
					return false;
				}
				
			}
			catch (CoreException e) {
				// If reading members fails, the folder stays visible.
				return true;
			}
			
		}
		
		return true;
	}

	
	// True if the folder itself or any folder below it is a package fragment.
	private boolean hasPackage(IFolder folder) throws CoreException {
		
		if ( JavaScriptCore.create(folder) instanceof IPackageFragment ) {
			return true;
		}
		else {
			
			IResource[] resources = folder.members();
			
			// Depth-first search that stops at the first package found.
			for (int i = 0; i < resources.length; i++) {
				
				if ( resources[i] instanceof IFolder ) {
					
					if ( hasPackage((IFolder) resources[i]) ) {
						return true;
					}
					
				}
				
			}
			
		}
		
		return false;
		
	}
	
	
}
