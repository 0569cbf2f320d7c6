/*
 * Splits one form into three independent lists of XlsxUnitBean for footer, header and body. Each
 * list stays null until its setter runs, and getters return the stored list itself.
 */
package com.telririx.bklib.bean;

import java.util.List;

public class XlsxFormsBean {

    private List<XlsxUnitBean> footer;
    private List<XlsxUnitBean> header;
    private List<XlsxUnitBean> body;

    public List<XlsxUnitBean> getFooter() {
        return footer;
    }

    public void setFooter(List<XlsxUnitBean> footer) {
        this.footer = footer;
    }

    public List<XlsxUnitBean> getHeader() {
        return header;
    }

    public void setHeader(List<XlsxUnitBean> header) {
        this.header = header;
    }

    public List<XlsxUnitBean> getBody() {
        return body;
    }

    public void setBody(List<XlsxUnitBean> body) {
        this.body = body;
    }
}
