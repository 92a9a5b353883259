package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * A dish of a party menu.
 */
public class MenuDishBean implements Serializable {

}
