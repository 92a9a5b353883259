/*
 * Groups one menu category, its Long id and its MenuDishBean list with a response code. It is a
 * Serializable bean whose accessors only read or replace fields.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class PartyMenu implements Serializable {

    private String category;
    private Long categoryId;
    private List<MenuDishBean> menuList;
    private String responseCode;

    public String getCategory() {
        return category;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    /**
     * Returns the list held by the bean, not a copy, or null if none was set.
     */
    public List<MenuDishBean> getMenuList() {
        return menuList;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setMenuList(List<MenuDishBean> menuList) {
        this.menuList = menuList;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
