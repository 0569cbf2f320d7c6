/*
 * Describes one table for ChakesheData: its name and its ordered column names.
 */
package com.zenmelin.base.data;

import java.util.ArrayList;
import java.util.List;

public class DatafieldBean {
    /**
     * 需创建的表的名称
     */
    public String table="";
    /**
     * 字段
     */
    public List<String> listfield=new ArrayList<>();
}
