/*
 * Stand-in for an Asprise JTwain source, one TWAIN scanner: a folder whose image files,
 * in name order, are the pages in its feeder.
 */
package com.asprise.util.jtwain;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class Source {

	private final File folder;
	private File[] pages = new File[0];
	private int next;

	Source(File folder) {
		this.folder = folder;
	}

	public Identity getIdentity() {
		return new Identity(folder.getName());
	}

	/** Loads the feeder with the folder's files. */
	public void open() {
		pages = folder.listFiles();
		Arrays.sort(pages);
		next = 0;
	}

	/** @return the next page as an RGB image, as a scanner gives it */
	public BufferedImage acquireImageAsBufferedImage() throws IOException {
		if (!hasMoreImages()) {
			throw new IOException("The feeder of " + folder.getName() + " is empty");
		}
		File page = pages[next++];
		BufferedImage image = ImageIO.read(page);
		if (image == null) {
			throw new IOException(page + " is not an image");
		}
		BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		rgb.createGraphics().drawImage(image, 0, 0, null);
		return rgb;
	}

	public boolean hasMoreImages() {
		return next < pages.length;
	}

	public void close() {
		pages = new File[0];
	}

}
