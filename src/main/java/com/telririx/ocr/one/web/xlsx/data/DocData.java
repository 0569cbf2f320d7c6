/*
 * Top-level sheet data: one list of sheets, which is null until something fills it.
 */
package com.telririx.ocr.one.web.xlsx.data;

import java.util.List;

/**
 * 表格数据：{"data":[sheet...]}
 */
public class DocData {
    private List<SheetData> data;

    public List<SheetData> getData() {
        return data;
    }
}
