/*
 * Stand-in for the console runner of the product's common plug-in (org.mivinex.common), which cannot be had.
 * It runs the engine's cocos console script with Python and prints what it says to the IDE's console.
 */
package org.mivinex.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.mivinex.common.config.model.JSConfig;
import org.mivinex.common.logger.CocosLogger;
import org.mivinex.common.manager.ConfigurationManager;
import org.mivinex.common.messages.Messages;
import org.mivinex.common.utils.ParameterInfo;

public final class CommonConsole {
	private static final CommonConsole INSTANCE = new CommonConsole();

	private MessageConsole console;

	private CommonConsole() {
	}

	public static CommonConsole getInstance() {
		return INSTANCE;
	}

	/** The version that {@code cocos -v} prints, or {@code defaultVersion} when it can't be read. */
	public float getConsoleVersion(int defaultVersion) {
		StringBuilder output = new StringBuilder();
		if (!runCocos(null, output, "-v")) {
			return defaultVersion;
		}
		Matcher matcher = Pattern.compile("(\\d+\\.\\d+)").matcher(output);
		return matcher.find() ? Float.parseFloat(matcher.group(1)) : defaultVersion;
	}

	public boolean create(String name, String packageName, String bundleIdentifier, String directory, String language,
			boolean hasNative) {
		return create(name, packageName, directory, language, hasNative, "--ios-bundleid", bundleIdentifier);
	}

	public boolean create(String name, String packageName, String directory, String language, boolean hasNative) {
		return create(name, packageName, directory, language, hasNative, new String[0]);
	}

	private boolean create(String name, String packageName, String directory, String language, boolean hasNative,
			String... options) {
		List<String> args = new ArrayList<String>(Arrays.asList("new", name, "-p", packageName));
		args.addAll(Arrays.asList(options));
		args.addAll(Arrays.asList("-l", language, "-d", directory));
		if (!hasNative) {
			args.add("--no-native");
		}
		return runCocos(null, null, args.toArray(new String[args.size()]));
	}

	/** Runs {@code cocos compile}; {@code env} holds "NAME=value" entries, or is null for the IDE's own. */
	public boolean compile(String projectPath, String platform, String mode, int flags, ParameterInfo[] parameters,
			String[] env) {
		List<String> args = new ArrayList<String>(Arrays.asList("compile", "-s", projectPath, "-p", platform, "-m", mode));
		for (ParameterInfo parameter : parameters) {
			args.add(parameter.getValue());
		}
		return runCocos(env, null, args.toArray(new String[args.size()]));
	}

	public boolean compileAppFromXcodeBuild(String xcodeProject, String target, boolean simulator,
			String configuration, String outputFolder, String certificate) {
		return run(null, null, "xcodebuild", "-project", xcodeProject, "-target", target, "-configuration",
				configuration, "-sdk", simulator ? "iphonesimulator" : "iphoneos",
				"CONFIGURATION_BUILD_DIR=" + outputFolder, "CODE_SIGN_IDENTITY=" + certificate);
	}

	public boolean packageAppToIpa(String app, String ipa, String certificate) {
		return run(null, null, "xcrun", "-sdk", "iphoneos", "PackageApplication", "-v", app, "-o", ipa, "--sign",
				certificate);
	}

	public void chmod(String path) {
		new File(path).setExecutable(true);
	}

	private boolean runCocos(String[] env, StringBuilder output, String... args) {
		String engine = ((JSConfig) ConfigurationManager.COMMON.getConfig(JSConfig.class)).getJsEnginePath();
		File script = new File(engine + File.separator + CommonConstants.CONSOLE_PATH, "cocos.py");
		if (!script.isFile()) {
			return false;
		}
		List<String> command = new ArrayList<String>(Arrays.asList(CommonPython.PYTHON, script.getPath()));
		command.addAll(Arrays.asList(args));
		return run(env, output, command.toArray(new String[command.size()]));
	}

	/** Runs a command, shows its output in the console and adds it to {@code output}; true when it exits with 0. */
	boolean run(String[] env, StringBuilder output, String... command) {
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		if (env != null) {
			Map<String, String> environment = builder.environment();
			environment.clear();
			for (String entry : env) {
				int split = entry.indexOf('=');
				if (split > 0) {
					environment.put(entry.substring(0, split), entry.substring(split + 1));
				}
			}
		}
		MessageConsoleStream stream = getConsole().newMessageStream();
		try (stream) {
			stream.println("> " + String.join(" ", command));
			Process process = builder.start();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					stream.println(line);
					if (output != null) {
						output.append(line).append('\n');
					}
				}
			}
			return process.waitFor() == 0;
		} catch (IOException e) {
			CocosLogger.LOG.error("common-CommonConsole run error", e);
			return false;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

	private synchronized MessageConsole getConsole() {
		if (console == null) {
			console = new MessageConsole(Messages.console_name, null);
			ConsolePlugin.getDefault().getConsoleManager().addConsoles(new IConsole[] { console });
		}
		ConsolePlugin.getDefault().getConsoleManager().showConsoleView(console);
		return console;
	}
}
