/*
 * Holds a name, two String ids, a count and an int price for one entry. Unlike the neighbouring
 * beans, it is not Serializable.
 */
package com.sellatra.tricevendor.beans;

public class OrderReviewBean {

    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them without going through the accessors.
     */
    String name;
    String fid;
    String kid;
    int count;
    int price;

    public int getCount() {
        return count;
    }

    public String getFid() {
        return fid;
    }

    public String getKid() {
        return kid;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }


}
