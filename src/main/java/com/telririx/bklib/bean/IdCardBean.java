/*
 * Holds one identity-card recognition reply. The recognised fields sit in words_result, with a
 * count, orientation, log id and status strings beside it, plus optional image data as strings and
 * two IdCardInch positions. Each accessor reads or writes one field, and nothing is validated.
 */
package com.telririx.bklib.bean;

/**
 * The int and long fields default to 0 when never set, so a missing direction or
 * idcard_number_type cannot be told apart from a real 0.
 */
public class IdCardBean {
    private idWordsBean words_result;
    private int words_result_num;
    private int direction;
    private long log_id;
    private String risk_type;
    private String image_status;
    /**
     * 人像照片的base64编码
     */
    private String photo;
    private IdCardInch photo_location;
    /**
     * 身份证带边框的图片
     */
    private String card_image;
    /**
     * 身份证边框角点的位置
     */
    private IdCardInch card_location;
    /**
     * 身份证号码类型
     */
    private int idcard_number_type;


    public int getIdcard_number_type() {
        return idcard_number_type;
    }

    public void setIdcard_number_type(int idcard_number_type) {
        this.idcard_number_type = idcard_number_type;
    }

    /**
     * The count is stored separately from words_result, so nothing guarantees the two agree.
     */
    public int getWords_result_num() {
        return words_result_num;
    }

    public void setWords_result_num(int words_result_num) {
        this.words_result_num = words_result_num;
    }

    public String getRisk_type() {
        return risk_type;
    }

    public void setRisk_type(String risk_type) {
        this.risk_type = risk_type;
    }

    public idWordsBean getWords_result() {
        return words_result;
    }

    public void setWords_result(idWordsBean words_result) {
        this.words_result = words_result;
    }

    /**
     * log_id is a long, so it holds ids beyond the int range without overflow.
     */
    public long getLog_id() {
        return log_id;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getImage_status() {
        return image_status;
    }

    public void setImage_status(String image_status) {
        this.image_status = image_status;
    }

    /**
     * Returns the base64 text as stored, or null if no photo was set. Decoding it into image bytes
     * is left to the caller.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public IdCardInch getPhoto_location() {
        return photo_location;
    }

    public void setPhoto_location(IdCardInch photo_location) {
        this.photo_location = photo_location;
    }

    public String getCard_image() {
        return card_image;
    }

    public void setCard_image(String card_image) {
        this.card_image = card_image;
    }

    public IdCardInch getCard_location() {
        return card_location;
    }

    public void setCard_location(IdCardInch card_location) {
        this.card_location = card_location;
    }
}
