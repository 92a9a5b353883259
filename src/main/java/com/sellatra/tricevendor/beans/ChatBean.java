/*
 * Holder for one chat message record: message text, sender and receiver ids, names and image
 * paths, a date and a status.
 */
package com.sellatra.tricevendor.beans;

/**
 * Not Serializable, so instances cannot go through Java object serialization.
 */
public class ChatBean {

	/**
	 * appId and chatId are boxed Long and start null; the sender and receiver ids are Strings
	 * instead.
	 */
	private Long appId;
	/**
	 * Kept as text; no date format is parsed or enforced.
	 */
	private String chatDate;
	private Long chatId;
	/**
	 * A String rather than a boolean, so any text is accepted and nothing here maps it to true or
	 * false.
	 */
	private String isMine;
	private String itineraryId;
	private String message;
	/**
	 * Separate from sendName and reciverName; setting one does not update the others.
	 */
	private String name;
	private String reciverId;
	private String reciverImagePath;
	private String reciverName;
	private String sendName;
	private String senderId;
	private String senderImagePath;
	private String status;

	public Long getAppId() {
		return appId;
	}

	public String getChatDate() {
		return chatDate;
	}

	public Long getChatId() {
		return chatId;
	}

	public String getIsMine() {
		return isMine;
	}

	public String getItineraryId() {
		return itineraryId;
	}

	public String getMessage() {
		return message;
	}

	public String getName() {
		return name;
	}

	public String getReciverId() {
		return reciverId;
	}

	public String getReciverImagePath() {
		return reciverImagePath;
	}

	public String getReciverName() {
		return reciverName;
	}

	public String getSendName() {
		return sendName;
	}

	public String getSenderId() {
		return senderId;
	}

	public String getSenderImagePath() {
		return senderImagePath;
	}

	public String getStatus() {
		return status;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	public void setChatDate(String chatDate) {
		this.chatDate = chatDate;
	}

	public void setChatId(Long chatId) {
		this.chatId = chatId;
	}

	public void setIsMine(String isMine) {
		this.isMine = isMine;
	}

	public void setItineraryId(String itineraryId) {
		this.itineraryId = itineraryId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReciverId(String reciverId) {
		this.reciverId = reciverId;
	}

	public void setReciverImagePath(String reciverImagePath) {
		this.reciverImagePath = reciverImagePath;
	}

	public void setReciverName(String reciverName) {
		this.reciverName = reciverName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public void setSenderImagePath(String senderImagePath) {
		this.senderImagePath = senderImagePath;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
