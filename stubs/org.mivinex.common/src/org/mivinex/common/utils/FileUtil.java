/*
 * Stand-in for the file helpers of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.commons.io.FileUtils;

public final class FileUtil {
	private FileUtil() {
	}

	public static void copyDirectory(String source, String destination) throws IOException {
		FileUtils.copyDirectory(new File(source), new File(destination));
	}

	public static void deleteDirectory(String directory) throws IOException {
		FileUtils.deleteDirectory(new File(directory));
	}

	/** Puts the file into a runtime package: an .app folder, or an .apk (zip) at its root. */
	public static void copyFileToPackage(String file, String packagePath) throws IOException {
		File source = new File(file);
		if (packagePath.endsWith(".app")) {
			FileUtils.copyFileToDirectory(source, new File(packagePath));
			return;
		}
		try (FileSystem zip = FileSystems.newFileSystem(Paths.get(packagePath), (ClassLoader) null)) {
			Files.copy(source.toPath(), zip.getPath(source.getName()), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
