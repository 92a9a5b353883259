/*
 * Serializable holder for album fields plus an access token string, exposed through plain getters
 * and setters.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class AlbumBean implements Serializable {

	private String access_token;
	private Long albumId;
	private String albumImage;
	private String albumName;
	private String createdOn;
	/**
	 * Declared public, so callers can write it directly as well as through setFileName; both paths
	 * change the same field.
	 */
	public String fileName;
	private String status;
	/**
	 * Boxed Long, so it reads null until set.
	 */
	private Long userId;

	public String getAccess_token() {
		return access_token;
	}

	public Long getAlbumId() {
		return albumId;
	}

	public String getAlbumImage() {
		return albumImage;
	}

	public String getAlbumName() {
		return albumName;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public String getFileName() {
		return fileName;
	}

	public String getStatus() {
		return status;
	}

	public Long getUserId() {
		return userId;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setAlbumId(Long albumId) {
		this.albumId = albumId;
	}

	public void setAlbumImage(String albumImage) {
		this.albumImage = albumImage;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
