/*
 * Holder for a chef id string, an id string named fId and an int count; not Serializable.
 */
package com.sellatra.tricevendor.beans;

public class ChefListItem {

	private String chefId;
	private int count;
	private String fId;

	public String getChefId() {
		return chefId;
	}

	public int getCount() {
		return count;
	}

	/**
	 * The accessor pair keeps the field's lowercase f, giving getfId and setfId.
	 */
	public String getfId() {
		return fId;
	}

	public void setChefId(String chefId) {
		this.chefId = chefId;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setfId(String fId) {
		this.fId = fId;
	}

}
