/*
 * Holds one food entry for a kitchen, with every number in a wrapper type so that any field may be
 * null. getFoodQty is the only accessor that does more than return its field: it turns a missing
 * quantity into 0. The two setFoodQty overloads let callers pass either a primitive or a possibly
 * null Integer. The class does not implement Serializable.
 */
package com.sellatra.tricevendor.beans;

public class Kitchen {

    private Long foodId;//	(long, optional),
    private String name;//	(string, optional),
    private Integer spiceLevel;//	(integer, optional),
    private String veg;//	(string, optional),
    private String availableFor;//	(string, optional),
    private String availableDate;//	(string, optional),
    private String halalStatus;//	(string, optional),
    private String status;//	(string, optional),
    private Long appid;//	(long, optional),
    /**
     * May be null, for example when never set or when setFoodQty(Integer) got null. It is read
     * only through getFoodQty, which returns 0 in that case.
     */
    private Integer foodQty;
    private Long chefId;//	(long, optional),
    private String comment;//	(string, optional),
    private String commentDate;//	(string, optional),
    private String imageUrl;
    /**
     * The offer price is text here, while chefPrice below is an Integer. Callers converting
     * between them must parse, and Integer.parseInt throws NumberFormatException on null or
     * non-numeric text.
     */
    private String offerPrice;
    private Integer chefPrice;

    public Long getAppid() {
        return appid;
    }

    public String getAvailableDate() {
        return availableDate;
    }

    public String getAvailableFor() {
        return availableFor;
    }

    public Long getChefId() {
        return chefId;
    }

    /**
     * Returns the Integer unchanged, so it can be null, unlike getFoodQty. Unboxing it into an int
     * throws NullPointerException when it was never set.
     */
    public Integer getChefPrice() {
        return chefPrice;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public Long getFoodId() {
        return foodId;
    }

    /**
     * Maps null to 0 so that callers always get an int. If the field was never set, the getter
     * returns 0; after setFoodQty(7), it returns 7.
     */
    public int getFoodQty() {
        return foodQty == null ? 0 : foodQty;
    }

    public String getHalalStatus() {
        return halalStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public Integer getSpiceLevel() {
        return spiceLevel;
    }

    public String getStatus() {
        return status;
    }

    public String getVeg() {
        return veg;
    }

    public void setAppid(Long appid) {
        this.appid = appid;
    }

    public void setAvailableDate(String availableDate) {
        this.availableDate = availableDate;
    }

    public void setAvailableFor(String availableFor) {
        this.availableFor = availableFor;
    }

    public void setChefId(Long chefId) {
        this.chefId = chefId;
    }

    public void setChefPrice(Integer chefPrice) {
        this.chefPrice = chefPrice;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public void setFoodId(Long foodId) {
        this.foodId = foodId;
    }

    /**
     * A call with an int argument, such as setFoodQty(5), picks this overload, because Java
     * matches primitive arguments exactly before it tries boxing. The value is then autoboxed into
     * the Integer field.
     */
    public void setFoodQty(int foodQty) {
        this.foodQty = foodQty;
    }

    /**
     * A call with an Integer argument or a null literal picks this overload, since int cannot take
     * null. A stored null later reads as 0 through getFoodQty.
     */
    public void setFoodQty(Integer foodQty) {
        this.foodQty = foodQty;
    }

    public void setHalalStatus(String halalStatus) {
        this.halalStatus = halalStatus;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public void setSpiceLevel(Integer spiceLevel) {
        this.spiceLevel = spiceLevel;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVeg(String veg) {
        this.veg = veg;
    }
}
