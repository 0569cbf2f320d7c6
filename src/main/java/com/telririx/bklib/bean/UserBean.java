/*
 * Gson turns this to and from JSON. The nested beans mirror the reply's userAvatar, userVip and
 * userBinding objects, and any of them is null when the JSON lacks it.
 */
package com.telririx.bklib.bean;

/**
 * The logged-in user, kept as JSON in SharedUtils "userInfo". token is the login token; vipEndTime is in seconds.
 */
public class UserBean {

    private long id;
    private String nickname;
    private int userType;
    private String unionid;
    /**
     * LoginViewActivity copies this into UserUtils.token, which BaseActivity sends as the request
     * header.
     */
    private String token;
    private UserAvatarBean userAvatar;
    private UserVipBean userVip;
    private UserBindingBean userBinding;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUserType() {
        return userType;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getToken() {
        return token;
    }

    public UserAvatarBean getUserAvatar() {
        return userAvatar;
    }

    public UserVipBean getUserVip() {
        return userVip;
    }

    /**
     * Lets a fresher userVip, such as the one in OrderStateBean data, replace the stored one.
     */
    public void setUserVip(UserVipBean userVip) {
        this.userVip = userVip;
    }

    public UserBindingBean getUserBinding() {
        return userBinding;
    }

    public static class UserAvatarBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }

    public static class UserVipBean {
        /**
         * Seconds, so multiply by 1000 before comparing with System.currentTimeMillis(); for
         * example, 1000 here equals 1,000,000 ms.
         */
        private long vipEndTime;

        public long getVipEndTime() {
            return vipEndTime;
        }

        public void setVipEndTime(long vipEndTime) {
            this.vipEndTime = vipEndTime;
        }
    }

    public static class UserBindingBean {
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        /**
         * Lets the bound number from a binding reply update the stored user without a new login.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
