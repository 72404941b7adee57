/*
 * Replacement for the JPEG encoder of com.sun.image.codec.jpeg that the JDK dropped.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageEncoder {

	/**
	 * The JDK's interface also had methods taking encode parameters.
	 */
	void encode(BufferedImage image) throws IOException;

}
