/*
 * Holds one support entry: an id, a message, a question and answer pair, and the user both as a
 * text userId and as a UserBean reference, each passed through plain getters and setters with no
 * checks.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID.
 */
public class Support implements Serializable {
    private String supportId;
    private String message;
    /**
     * userId and userBean are set independently, so nothing keeps the id text in step with the
     * referenced bean.
     */
    private String userId;
    /**
     * Serializing a Support with a non-null userBean throws NotSerializableException unless
     * UserBean implements Serializable.
     */
    private UserBean userBean;
    private String question;
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public String getMessage() {
        return message;
    }

    public String getQuestion() {
        return question;
    }

    public String getSupportId() {
        return supportId;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public String getUserId() {
        return userId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSupportId(String supportId) {
        this.supportId = supportId;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
