/*
 * Serializable holder for one comment or reply. It carries what the screen sends (user, encoded
 * text, post, post owner and, for replies, the parent id) and what the server returns for display
 * (author name, image URL, time), plus nested replies of the same type.
 */
package com.sellatra.tricevendor.post;

import java.io.Serializable;
import java.util.List;

public class PostCommentsBean implements Serializable {

private Long commentId;
private String commentedOn;
/**
 * Holds URL-encoded text on both send and receive; the adapters decode it for display.
 */
private String comment;
/**
 * A string, unlike the Long post and comment ids, so the adapters compare it with the signed-in
 * user id as text.
 */
private String userId;
private String userName;
private String imgStats;
private String imageUrl;
private String profileImg;
/**
 * Replies are sent with both replyId and commentId set to the parent comment's id.
 */
private Long replyId;
private String replyTo;
private Long postId;
/**
 * Compared with the string user id through string concatenation to decide whether the reply button
 * is shown.
 */
private Long postUserId;
private String location;
private String commentedBy;
/**
 * The adapters display these one level deep under their parent comment.
 */
private List<PostCommentsBean> replys;

public Long getCommentId() {
        return commentId;
}

public void setCommentId(Long commentId) {
        this.commentId = commentId;
}

public String getCommentedOn() {
        return commentedOn;
}

public void setCommentedOn(String commentedOn) {
        this.commentedOn = commentedOn;
}

public String getComment() {
        return comment;
}

public void setComment(String comment) {
        this.comment = comment;
}

public String getUserId() {
        return userId;
}

public void setUserId(String userId) {
        this.userId = userId;
}

public String getUserName() {
        return userName;
}

public void setUserName(String userName) {
        this.userName = userName;
}

public String getImgStats() {
        return imgStats;
}

public void setImgStats(String imgStats) {
        this.imgStats = imgStats;
}

public String getImageUrl() {
        return imageUrl;
}

public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
}

public String getProfileImg() {
        return profileImg;
}

public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
}

public Long getReplyId() {
        return replyId;
}

public void setReplyId(Long replyId) {
        this.replyId = replyId;
}

public String getReplyTo() {
        return replyTo;
}

public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
}

public Long getPostId() {
        return postId;
}

public void setPostId(Long postId) {
        this.postId = postId;
}

public Long getPostUserId() {
        return postUserId;
}

public void setPostUserId(Long postUserId) {
        this.postUserId = postUserId;
}

public String getLocation() {
        return location;
}

public void setLocation(String location) {
        this.location = location;
}

public String getCommentedBy() {
        return commentedBy;
}

public void setCommentedBy(String commentedBy) {
        this.commentedBy = commentedBy;
}

public List<PostCommentsBean> getReplys() {
        return replys;
}

public void setReplys(List<PostCommentsBean> replys) {
        this.replys = replys;
}

}
