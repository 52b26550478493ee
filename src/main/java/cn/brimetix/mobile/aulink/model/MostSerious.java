/*
 * Holds the item name and name of the worst entry in a check, both parsed from JSON keys.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

/**
 * 体检中最严重的一项
 */
public class MostSerious implements ABaseBean {

	@Key("itemName")
	private String itemName;

	@Key("name")
	private String name;

	public MostSerious() {
	}

	public String getItemName() {
		return itemName;
	}

	public String getName() {
		return name;
	}
}
