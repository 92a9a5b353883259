/*
 * Declares a serializable type with no fields or methods of its own.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class CartDateWise implements Serializable {

}
