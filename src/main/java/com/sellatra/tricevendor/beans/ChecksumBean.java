package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * A payment checksum request and its answer.
 */
public class ChecksumBean implements Serializable {

}
