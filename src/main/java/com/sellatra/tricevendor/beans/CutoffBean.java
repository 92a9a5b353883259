/*
 * Holds a single string key paired with a string value, both null until set, with plain accessors
 * and no checks.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class CutoffBean implements Serializable {
	
	private String cutoffKey;
	private String cutoffValue;
	
	public String getCutoffKey() {
		return cutoffKey;
	}
	public String getCutoffValue() {
		return cutoffValue;
	}
	public void setCutoffKey(String cutoffKey) {
		this.cutoffKey = cutoffKey;
	}
	public void setCutoffValue(String cutoffValue) {
		this.cutoffValue = cutoffValue;
	}
	
}
