/*
 * Serializable holder for a token pair and its lifetime. The snake_case getters and setters follow
 * the field names access_token, refresh_token and expires_in as they stand. Nothing is validated;
 * the strings start as null and expires_in starts at 0.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * An access token with its refresh token, as renewAccessToken takes and returns it.
 */
public class TokenInfo implements Serializable {

    private String userId;
    private String access_token;
    private String refresh_token;
    /**
     * A plain int, so a value that was never set also reads as 0.
     */
    private int expires_in;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }
}
