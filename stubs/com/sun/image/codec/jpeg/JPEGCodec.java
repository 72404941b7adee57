/*
 * Replacement for the JPEG codec com.sun.image.codec.jpeg that the JDK dropped;
 * it hands on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(final OutputStream dest) {
		return new JPEGImageEncoder() {
			public void encode(BufferedImage image) throws IOException {
				if (!ImageIO.write(image, "jpeg", dest)) {
					throw new IOException("No JPEG writer takes this image");
				}
			}
		};
	}

}
