/*
 * Serializable pair of a user name and a password, each held as a plain String with a getter and a
 * setter and no checks; both start as null.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * Login credentials sent to vendorAuthentication.
 */
public class UBean implements Serializable {

    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
