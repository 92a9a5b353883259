/*
 * Serializable type with one private status field and no accessors for it.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class CartResult implements Serializable{

	private String status;

}
