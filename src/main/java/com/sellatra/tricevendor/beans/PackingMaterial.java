package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * A packing-material line.
 */
public class PackingMaterial implements Serializable {

}
