/*
 * Stand-in for the iOS helpers of the product's common plug-in (org.mivinex.common), which cannot be had.
 * They run Apple's tools, so they only give results on macOS.
 */
package org.mivinex.common;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IProject;

public final class CommoniOS {
	/** Where an iOS device runtime is built before it is packaged. */
	public static final String IOS_DEVICE_TEMP = System.getProperty("java.io.tmpdir") + File.separator
			+ "cocos_ios_device";

	private CommoniOS() {
	}

	public static boolean checkXCodeVersion() {
		Matcher matcher = Pattern.compile("Xcode (\\d+)").matcher(output("xcodebuild", "-version"));
		return matcher.find() && Integer.parseInt(matcher.group(1)) >= 5;
	}

	public static String[] getDeveloperCertificates() {
		List<String> certificates = new ArrayList<String>();
		Matcher matcher = Pattern.compile("\\d+\\) \\w+ \"([^\"]+)\"")
				.matcher(output("security", "find-identity", "-v", "-p", "codesigning"));
		while (matcher.find()) {
			certificates.add(matcher.group(1));
		}
		return certificates.toArray(new String[certificates.size()]);
	}

	public static String[] getTargetsWithProject(String xcodeProject) {
		List<String> targets = new ArrayList<String>();
		boolean inTargets = false;
		for (String line : output("xcodebuild", "-list", "-project", xcodeProject).split("\n")) {
			if (inTargets && line.trim().isEmpty()) {
				break;
			}
			if (inTargets) {
				targets.add(line.trim());
			}
			inTargets |= line.trim().equals("Targets:");
		}
		return targets.toArray(new String[targets.size()]);
	}

	/** Takes the project's scripts and resources out of a built app, which loads them from the IDE. */
	public static boolean removeResourceFromApp(String app, IProject project) {
		for (String name : new String[] { "src", "res", "main.js", "project.json" }) {
			FileUtils.deleteQuietly(new File(app, name));
		}
		return new File(app).isDirectory();
	}

	private static String output(String... command) {
		StringBuilder output = new StringBuilder();
		CommonConsole.getInstance().run(null, output, command);
		return output.toString();
	}
}
