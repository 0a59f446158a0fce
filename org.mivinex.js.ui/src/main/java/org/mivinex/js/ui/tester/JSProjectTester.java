/*
 * Property test that returns true only when the current debug-mode target resolves, by name or
 * through a same-named launch configuration, to a project with the JS nature.
 */
package org.mivinex.js.ui.tester;

import org.mivinex.common.manager.CocosLaunchManager;
import org.mivinex.common.manager.ProjectManager;
import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;

/**
 * 用于判断调试目标工程是否为Cocos JSDT的JS工程.
 */
public class JSProjectTester extends PropertyTester {

	/**
	 * The receiver, property, arguments and expected value are ignored, so the result depends only
	 * on the current debug target.
	 */
	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		String name = CocosLaunchManager.getTargetProjectName(ILaunchManager.DEBUG_MODE);
		IProject project = ProjectManager.getProjectByName(name);

		if (project == null) {
			// 目标名称不是工程名时, 通过同名的启动配置查找工程
			try {
				// A CoreException here leaves project null, so the check below returns false.
				ILaunchConfiguration config = CocosLaunchManager.getLaunchConfig(name);
				if (config == null) {
					return false;
				}
				String projectName = CocosLaunchManager.getProjectNameByLaunchConfig(config);

				if (projectName == null || projectName.isEmpty()) {
					return false;
				}
				project = ProjectManager.getProjectByName(projectName);
			} catch (CoreException e) {
			}
		}

		if (project == null) {
			return false;
		}

		boolean ret = false;
		try {
			// A CoreException, as for a closed or missing project, is treated as false.
			ret = project.hasNature("org.mivinex.jsdt.core.jsNature");
		} catch (CoreException e) {
			ret = false;
		}

		return ret;
	}

}
