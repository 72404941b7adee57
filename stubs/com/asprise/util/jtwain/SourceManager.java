/*
 * Stand-in for Asprise JTwain's source manager, the bridge to the TWAIN scanner device.
 * The folder named by the system property jtwain.sources (default scans) holds one folder
 * a scanner, named by its product name; its image files, in name order, are the pages in its feeder.
 */
package com.asprise.util.jtwain;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public class SourceManager {

	public static SourceManager instance() {
		return new SourceManager();
	}

	/** Nothing stays open between calls, so there is nothing to close. */
	public static void closeSourceManager() {
	}

	public Source[] getAllSources() {
		File[] folders = new File(System.getProperty("jtwain.sources", "scans")).listFiles(new FileFilter() {
			public boolean accept(File file) {
				return file.isDirectory();
			}
		});
		if (folders == null) {
			return new Source[0];
		}
		Arrays.sort(folders);
		Source[] sources = new Source[folders.length];
		for (int i = 0; i < folders.length; i++) {
			sources[i] = new Source(folders[i]);
		}
		return sources;
	}

	/** @return the source with this product name, or null */
	public Source selectSourceByName(String name) {
		for (Source source : getAllSources()) {
			if (source.getIdentity().getProductName().equals(name)) {
				return source;
			}
		}
		return null;
	}

}
