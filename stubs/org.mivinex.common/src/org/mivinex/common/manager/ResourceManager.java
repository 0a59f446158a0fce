/*
 * Stand-in for the shared images of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.manager;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.widgets.Display;

public final class ResourceManager {
	public static final ImageRegistry IMAGE = new ImageRegistry(Display.getDefault());

	private ResourceManager() {
	}
}
