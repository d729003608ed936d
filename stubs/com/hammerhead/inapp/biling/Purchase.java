// Part of the billing stand-in: a purchase of one item.
package com.hammerhead.inapp.biling;

public class Purchase {

	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
