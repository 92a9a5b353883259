/*
 * Serializable holder for a single banner string, its id, a status and a raw list of banners.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Silences raw-type warnings for the untyped List, so element types go unchecked at compile time.
 */
@SuppressWarnings("rawtypes")
public class BannersBean implements Serializable {

	private String banner;
	private Long bannerId;
	private List banners;
	private String status;

	public String getBanner() {
		return banner;
	}

	public Long getBannerId() {
		return bannerId;
	}

	public List getBanners() {
		return banners;
	}

	public String getStatus() {
		return status;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setBannerId(Long bannerId) {
		this.bannerId = bannerId;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through getBanners.
	 */
	public void setBanners(List banners) {
		this.banners = banners;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
