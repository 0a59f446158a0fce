/*
 * Stand-in for the Cocos launch of the product's common plug-in (org.mivinex.common), which cannot be had.
 * The simulator and devices it would start are not rebuilt: it records the target and ends.
 */
package org.mivinex.common.manager;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.ILaunchConfigurationDelegate;

public class CocosLaunchDelegate implements ILaunchConfigurationDelegate {
	@Override
	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) {
		CocosLaunchManager.launched(configuration, mode);
	}
}
