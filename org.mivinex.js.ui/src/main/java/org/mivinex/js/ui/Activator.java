/*
 * Keeps the running instance of the JavaScript UI plug-in in a static field from start until stop,
 * so getDefault gives null outside that span. It also fills the plug-in's image registry with the
 * wizard icons, each stored under its own bundle path as key.
 */
package org.mivinex.js.ui;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the JavaScript UI plug-in.
 */
public class Activator extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "org.mivinex.js.ui";

	private static final String[] ICONS = { "icons/new_proj_wizard_title.png", "icons/js_newfile_wizard_icon.png",
			"icons/RuntimeBuilderWizardTitleImage.png" };

	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	@Override
	protected void initializeImageRegistry(ImageRegistry registry) {
		// AbstractUIPlugin calls this the first time getImageRegistry is asked for, so the icons
		// are loaded only when first needed.
		for (String icon : ICONS) {
			registry.put(icon, imageDescriptorFromPlugin(PLUGIN_ID, icon));
		}
	}
}
