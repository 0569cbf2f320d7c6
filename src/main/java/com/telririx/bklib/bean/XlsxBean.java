/*
 * Holds a table-recognition result: a count, a long log id and a list of XlsxFormsBean, with each
 * form split into header, body and footer cells.
 */
package com.telririx.bklib.bean;

import java.util.List;

/**
 * Excel recognition
 */

public class XlsxBean {

    /**
     * Stored apart from forms_result, so nothing keeps it equal to that list's size.
     */
    private int forms_result_num;
    private long log_id;
    private List<XlsxFormsBean> forms_result;

    public int getForms_result_num() {
        return forms_result_num;
    }

    public void setForms_result_num(int forms_result_num) {
        this.forms_result_num = forms_result_num;
    }

    public List<XlsxFormsBean> getForms_result() {
        return forms_result;
    }

    public void setForms_result(List<XlsxFormsBean> forms_result) {
        this.forms_result = forms_result;
    }

    public long getLog_id() {
        return log_id;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }
}
