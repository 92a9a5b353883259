/*
 * Wraps a list of PostingChargesBean entries together with an id, post and post-to labels, and a
 * response code. It is a Serializable bean with plain field accessors.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class PostChargesBeanResult implements Serializable {
    /**
     * Every field here is a String or a list; id is not numeric, unlike the Long ids in other
     * beans.
     */
    private String id;
    private String postLabel;
    private String postTo;
    private String postToLabel;
    private List<PostingChargesBean> postingCharges;
    private String responseCode;

    public String getId() {
        return id;
    }

    public String getPostLabel() {
        return postLabel;
    }

    public String getPostTo() {
        return postTo;
    }

    public String getPostToLabel() {
        return postToLabel;
    }

    /**
     * Returns the stored list reference; a result built without charges gives null, not an empty
     * list.
     */
    public List<PostingChargesBean> getPostingCharges() {
        return postingCharges;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPostLabel(String postLabel) {
        this.postLabel = postLabel;
    }

    public void setPostTo(String postTo) {
        this.postTo = postTo;
    }

    public void setPostToLabel(String postToLabel) {
        this.postToLabel = postToLabel;
    }

    public void setPostingCharges(List<PostingChargesBean> postingCharges) {
        this.postingCharges = postingCharges;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

}
