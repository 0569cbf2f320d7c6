package com.telririx.ocr.one.web.xlsx.data;

import java.util.List;

/**
 * 表格中的图片数据
 */
public class ImgData {
    /**
     * This class has only private fields and no accessors, so values reach them only through
     * reflection.
     */
    private String id;//唯一标识
    private int type;//图片类型
    private boolean isFixedPos;//是否相对单元格位置显示
    private List<Integer> rows;//锚点：行
    private List<Integer> columns;//锚点：列
    private String src;//图片地址
    private ImgDefaultCropData crop;//剪裁的默认信息
    private float originWidth;//原图宽
    private float originHeight;//原图高
}
