/*
 * Gson fills these fields by name; ResultBean holds the card number, validity, card type, bank and
 * holder.
 */
package com.telririx.bklib.bean;

/**
 * Bank card OCR result.
 */
public class BankBean {

    private long log_id;
    private ResultBean result;

    public static class ResultBean {
        private String bank_card_number;
        private String valid_date;
        private int bank_card_type;
        private String bank_name;
        private String holder_name;
    }
}
