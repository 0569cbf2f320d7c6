/*
 * Holds a flat set of app settings: text values, four int values and one nested VerAllCodeBean
 * under verCode. Every getter returns the stored value and every setter overwrites it. There are
 * no checks, defaults or derived values, so the bean is only as complete as whatever filled it.
 * Reading a version code means walking getVerCode().getV3() and then a VerCodeBean getter, and any
 * link in that chain can be null. Accessor names keep each field's underscore spelling, such as
 * getList_suffix for list_suffix.
 */
package com.telririx.bklib.bean;

public class ProjectBean {

    /**
     * All text fields start as null, not empty, so callers that join them into longer strings must
     * check for null first.
     */
    private String app_share_base_url;
    private String base_images_url;
    private String list_suffix;
    private String list_banner_suffix;
    private String details_suffix;
    private String master_suffix;
    private String ios_al;
    private String ios_al_name;
    private String ios_wx;
    private String ios_wx_name;
    /**
     * The status is kept as text rather than a number or flag, so it must be compared with equals,
     * and its allowed values are not fixed here.
     */
    private String ios_wx_status;
    private String ios_wx_url;
    private String share_base_url;
    private String goods_share_url;
    private String list_zcool_suffix;
    private String details_zcool_suffix;
    private String album_share_url;
    private String app_goods_share_url;
    private String ios_help_url;
    /**
     * Stored and returned as given; nothing in this class reads or checks it.
     */
    private String key;
    /**
     * This is the only link from this bean to the version data. It stays null until setVerCode is
     * called, and the nested v3 and its Integer values can each be null too.
     */
    private VerAllCodeBean verCode;
    /**
     * These int fields default to 0 when never set, so an unset value cannot be told apart from an
     * explicit 0. The Integer fields of VerCodeBean can make that distinction because they start
     * as null.
     */
    private int move_ppt;
    private int se_ppt;
    private int hw_ppt;
    private int ei_ppt;

    public String getAlbum_share_url() {
        return album_share_url;
    }

    public void setAlbum_share_url(String album_share_url) {
        this.album_share_url = album_share_url;
    }

    public String getApp_goods_share_url() {
        return app_goods_share_url;
    }

    public void setApp_goods_share_url(String app_goods_share_url) {
        this.app_goods_share_url = app_goods_share_url;
    }

    public String getApp_share_base_url() {
        return app_share_base_url;
    }

    public void setApp_share_base_url(String app_share_base_url) {
        this.app_share_base_url = app_share_base_url;
    }

    public String getBase_images_url() {
        return base_images_url;
    }

    public void setBase_images_url(String base_images_url) {
        this.base_images_url = base_images_url;
    }

    public String getDetails_suffix() {
        return details_suffix;
    }

    public void setDetails_suffix(String details_suffix) {
        this.details_suffix = details_suffix;
    }

    public String getDetails_zcool_suffix() {
        return details_zcool_suffix;
    }

    public void setDetails_zcool_suffix(String details_zcool_suffix) {
        this.details_zcool_suffix = details_zcool_suffix;
    }

    public int getEi_ppt() {
        return ei_ppt;
    }

    public void setEi_ppt(int ei_ppt) {
        this.ei_ppt = ei_ppt;
    }

    public String getGoods_share_url() {
        return goods_share_url;
    }

    public void setGoods_share_url(String goods_share_url) {
        this.goods_share_url = goods_share_url;
    }

    public int getHw_ppt() {
        return hw_ppt;
    }

    public void setHw_ppt(int hw_ppt) {
        this.hw_ppt = hw_ppt;
    }

    public String getIos_al() {
        return ios_al;
    }

    public void setIos_al(String ios_al) {
        this.ios_al = ios_al;
    }

    public String getIos_al_name() {
        return ios_al_name;
    }

    public void setIos_al_name(String ios_al_name) {
        this.ios_al_name = ios_al_name;
    }

    public String getIos_help_url() {
        return ios_help_url;
    }

    public void setIos_help_url(String ios_help_url) {
        this.ios_help_url = ios_help_url;
    }

    public String getIos_wx() {
        return ios_wx;
    }

    public void setIos_wx(String ios_wx) {
        this.ios_wx = ios_wx;
    }

    public String getIos_wx_name() {
        return ios_wx_name;
    }

    public void setIos_wx_name(String ios_wx_name) {
        this.ios_wx_name = ios_wx_name;
    }

    public String getIos_wx_status() {
        return ios_wx_status;
    }

    public void setIos_wx_status(String ios_wx_status) {
        this.ios_wx_status = ios_wx_status;
    }

    public String getIos_wx_url() {
        return ios_wx_url;
    }

    public void setIos_wx_url(String ios_wx_url) {
        this.ios_wx_url = ios_wx_url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getList_banner_suffix() {
        return list_banner_suffix;
    }

    public void setList_banner_suffix(String list_banner_suffix) {
        this.list_banner_suffix = list_banner_suffix;
    }

    public String getList_suffix() {
        return list_suffix;
    }

    public void setList_suffix(String list_suffix) {
        this.list_suffix = list_suffix;
    }

    public String getList_zcool_suffix() {
        return list_zcool_suffix;
    }

    public void setList_zcool_suffix(String list_zcool_suffix) {
        this.list_zcool_suffix = list_zcool_suffix;
    }

    public String getMaster_suffix() {
        return master_suffix;
    }

    public void setMaster_suffix(String master_suffix) {
        this.master_suffix = master_suffix;
    }

    public int getMove_ppt() {
        return move_ppt;
    }

    public void setMove_ppt(int move_ppt) {
        this.move_ppt = move_ppt;
    }

    public int getSe_ppt() {
        return se_ppt;
    }

    public void setSe_ppt(int se_ppt) {
        this.se_ppt = se_ppt;
    }

    public String getShare_base_url() {
        return share_base_url;
    }

    public void setShare_base_url(String share_base_url) {
        this.share_base_url = share_base_url;
    }

    /**
     * Returns the same VerAllCodeBean instance that was stored, so changes made through it show up
     * in this bean.
     */
    public VerAllCodeBean getVerCode() {
        return verCode;
    }

    public void setVerCode(VerAllCodeBean verCode) {
        this.verCode = verCode;
    }

}
