/*
 * Offers two static helpers for cell data. One decides whether a cell holds anything beyond
 * default content and style. The other rewrites line breaks, backslashes and single quotes in a
 * string into named placeholder tokens, handling CRLF as a single break.
 */
package com.telririx.ocr.one.web.xlsx.utils;

import com.telririx.bklib.utils.StringUtils;
import com.telririx.ocr.one.web.xlsx.data.CellData;
import com.telririx.ocr.one.web.xlsx.data.ctData;
import com.telririx.ocr.one.web.xlsx.data.vData;

/**
 * sheet表格中cell的工具类
 */
public class SheetCellUtils {
    /**
     * 是否是修改过
     */
    public static boolean isChangeOrNotEmpty(CellData cellData) {
        // A null cell or a null value object counts as unchanged and yields false.
        if (cellData != null) {
            vData v = cellData.getV();
            if (v != null) {
                // Any single difference from the untouched state returns true. The font colour is
                // compared after upper-casing, so #41464b also counts as default. For example, a
                // cell whose only change is bl = 1 fails this test and returns true.
                if (v.getHt() == 1
                        && v.getVt() == 0
                        && (StringUtils.isEmpty(v.getFc()) || v.getFc().toUpperCase().equals("#41464B"))
                        && StringUtils.isEmpty(v.getM())
                        && StringUtils.isEmpty(v.getV())
                        && StringUtils.isEmpty(v.getBg())
                        && v.getBl() <= 0
                        && v.getIt() <= 0
                        && v.getUn() <= 0
                        && v.getCl() <= 0
                        && v.getFs() <= 0
                        && v.getTb() <= 0
                        && v.getRt() <= 0
                ) {
                    ctData cellType = v.getCt();
                    // Because && binds tighter than ||, this reads as "null type, or all three
                    // type checks pass"; a type with getT() "s", getFa() "@" and getS() null still
                    // returns false.
                    if (cellType == null
                            || (
                            StringUtils.isEmpty(cellType.getT()) || cellType.getT().toUpperCase().equals("S")
                    ) && (
                            StringUtils.isEmpty(cellType.getFa()) || cellType.getFa().equals("@")
                    ) && cellType.getS() == null) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 替换特殊字符
     */
    public static String changeStr(String valueStr) {
        //处理回车，替换成特殊字符
        return valueStr
                .replaceAll("\r\n|\r|\n", "&enter;")//换行
                .replaceAll("\\\\", "&backslash;")//反斜杠
                .replaceAll("'", "&singlequotes;");//单引号
    }
}
