/*
 * A callback contract for handing a single string of data to a listener.
 */
package com.sellatra.tricevendor.rest;

public interface OnDataPass {
   void onDataPass(String data);
}
