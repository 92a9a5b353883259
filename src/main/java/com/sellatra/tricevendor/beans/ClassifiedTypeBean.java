package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * A classified-ad type.
 */
public class ClassifiedTypeBean implements Serializable {

}
