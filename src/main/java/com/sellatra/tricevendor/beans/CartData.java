/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class CartData implements Serializable{

}
