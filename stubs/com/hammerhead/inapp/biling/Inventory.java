// Part of the billing stand-in: the items owned, none here.
package com.hammerhead.inapp.biling;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private final Map<String, Purchase> purchases = new HashMap<>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
