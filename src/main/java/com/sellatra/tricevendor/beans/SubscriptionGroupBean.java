/*
 * Groups a list of SubscriptionDataBean rows under an id, a block label, a blockId and a category,
 * with plain accessors and no checks on any of them.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class SubscriptionGroupBean implements Serializable {
    private Long id;
    /**
     * blockId is a String while id is a Long, so the two cannot be compared without conversion.
     */
    private String blockId;
    private String block;
    private String category;
    private java.util.List<SubscriptionDataBean> subscriptionData;

    public String getBlock() {
        return block;
    }

    public String getBlockId() {
        return blockId;
    }

    public String getCategory() {
        return category;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns the stored list reference rather than a copy; it is null until set, so callers that
     * iterate over it must check for null first.
     */
    public java.util.List<SubscriptionDataBean> getSubscriptionData() {
        return subscriptionData;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSubscriptionData(java.util.List<SubscriptionDataBean> subscriptionData) {
        this.subscriptionData = subscriptionData;
    }
}
