/*
 * Bundles a Long chefId, a list of PackingMaterial entries, a request date and a total into a
 * Serializable bean with plain accessors.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class PackingMaterialRequest implements Serializable {
    private Long chefId;
    private List<PackingMaterial> packingMaterial;
    /**
     * Plain text; no date format is enforced.
     */
    private String requestOn;
    /**
     * total is a String and is not summed from packingMaterial here; whoever builds the request
     * supplies it.
     */
    private String total;

    public Long getChefId() {
        return chefId;
    }

    public List<PackingMaterial> getPackingMaterial() {
        return packingMaterial;
    }

    public String getRequestOn() {
        return requestOn;
    }

    public String getTotal() {
        return total;
    }

    public void setChefId(Long chefId) {
        this.chefId = chefId;
    }

    public void setPackingMaterial(List<PackingMaterial> packingMaterial) {
        this.packingMaterial = packingMaterial;
    }

    public void setRequestOn(String requestOn) {
        this.requestOn = requestOn;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
