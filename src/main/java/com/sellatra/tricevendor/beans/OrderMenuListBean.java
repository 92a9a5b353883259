package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * A menu line of an order.
 */
public class OrderMenuListBean implements Serializable {

}
