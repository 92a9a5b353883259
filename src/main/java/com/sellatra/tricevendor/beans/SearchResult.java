/*
 * Returns the outcome of a search: a response code, the matched vendor orders, store menu entries
 * and a total count. The count is a String kept apart from the lists, and nothing here ties it to
 * the size of either list.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable {
	
	private String responseCode;
	private List<VendorOrders> searchOrders;
	private List<StoreMenu> storeMenu;
	private String totalcount;
	public String getResponseCode() {
		return responseCode;
	}
	public List<VendorOrders> getSearchOrders() {
		return searchOrders;
	}
	public List<StoreMenu> getStoreMenu() {
		return storeMenu;
	}
	public String getTotalcount() {
		return totalcount;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public void setSearchOrders(List<VendorOrders> searchOrders) {
		this.searchOrders = searchOrders;
	}
	public void setStoreMenu(List<StoreMenu> storeMenu) {
		this.storeMenu = storeMenu;
	}
	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}
	

}
