/*
 * Checks the property tester org.mivinex.js.ui.isJSProject through the core expressions framework.
 * It builds a test expression from XML and launches debug configurations of CocosLaunchManager's
 * type, once against a JS-natured project and once against a plain one. After each launch it
 * evaluates the expression. cleanUp deletes every launch configuration and the projects, so later
 * tests start without them.
 */
package org.mivinex.js.ui.tester;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mivinex.js.ui.TestSupport.JS_NATURE;
import static org.mivinex.js.ui.TestSupport.createProject;
import static org.mivinex.js.ui.TestSupport.deleteProjects;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionConverter;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.mivinex.common.manager.CocosLaunchManager;
import org.xml.sax.InputSource;

class JSProjectTesterTest {
	@AfterEach
	void cleanUp() throws Exception {
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		for (ILaunchConfiguration config : manager.getLaunchConfigurations()) {
			config.delete();
		}
		deleteProjects();
	}

	/** The test is true when the last debug target, a project or a launch of one, is a JS project. */
	@Test
	void testsWhetherDebugTargetIsJsProject() throws Exception {
		createProject("shooter", JS_NATURE);
		createProject("plain");
		// forcePluginActivation lets the tester's plug-in be started for the evaluation; otherwise
		// an unloaded plug-in gives NOT_LOADED instead of TRUE or FALSE.
		Expression expression = ExpressionConverter.getDefault().perform(DocumentBuilderFactory.newInstance()
				.newDocumentBuilder().parse(new InputSource(new StringReader(
						"<test property=\"org.mivinex.js.ui.isJSProject\" forcePluginActivation=\"true\"/>")))
				.getDocumentElement());
		debug("shooter", "shooter");
		// The default variable is just this test object. The result changes only with which launch
		// came last.
		assertEquals(EvaluationResult.TRUE, expression.evaluate(new EvaluationContext(null, this)));
		debug("Debug plain", "plain");
		assertEquals(EvaluationResult.FALSE, expression.evaluate(new EvaluationContext(null, this)));
		// Launching shooter again under a new name flips the result back, so the latest launch
		// decides, not the first.
		debug("Debug shooter", "shooter");
		assertEquals(EvaluationResult.TRUE, expression.evaluate(new EvaluationContext(null, this)));
	}

	/**
	 * A null container makes a local configuration. The project attribute names the target, and it
	 * is launched in debug mode without a progress monitor.
	 */
	private static void debug(String name, String project) throws Exception {
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		ILaunchConfigurationWorkingCopy config = manager
				.getLaunchConfigurationType(CocosLaunchManager.LAUNCH_TYPE).newInstance(null, name);
		config.setAttribute(CocosLaunchManager.ATTR_PROJECT, project);
		config.doSave().launch(ILaunchManager.DEBUG_MODE, null);
	}
}
