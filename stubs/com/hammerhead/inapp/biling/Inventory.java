// Part of the billing stand-in: the items owned, none here.
package com.hammerhead.inapp.biling;

public class Inventory {

	public Purchase getPurchase(String sku) {
		return null;
	}
}
