package com.telririx.bklib.bean;

/**
 * A spreadsheet formula: tag is the function name sent to the sheet.
 */
public class FormulaBean {

    /**
     * The sheet receives tag, not name, so tag must be a valid function name.
     */
    private String tag;
    private String name;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
