package com.telririx.bklib.bean;

/**
 * OCR access token; expires_in and getTime (when it was fetched) are both milliseconds.
 */
public class BaiDuTokenInfo {

    private String access_token;
    /**
     * The token expires at getTime + expires_in. For example, fetched at 1,000,000 with 3,600,000
     * gives 4,600,000.
     */
    private long expires_in;
    private long getTime;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public long getGetTime() {
        return getTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }
}
