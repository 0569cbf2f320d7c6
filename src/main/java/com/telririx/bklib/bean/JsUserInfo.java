package com.telririx.bklib.bean;

/**
 * The user as the VIP page shows it; isUserVip is 1 for an unexpired VIP.
 */
public class JsUserInfo {

    private String avatarUrl;
    private String nickname;
    private int userType;
    private long id;
    /**
     * An int, not a boolean: 1 means unexpired VIP, and any other value means not.
     */
    private int isUserVip;

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsUserVip(int isUserVip) {
        this.isUserVip = isUserVip;
    }
}
