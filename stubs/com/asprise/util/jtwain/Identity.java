/*
 * Stand-in for the Asprise JTwain identity of a TWAIN source: its product name.
 */
package com.asprise.util.jtwain;

public class Identity {

	private final String productName;

	Identity(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

}
