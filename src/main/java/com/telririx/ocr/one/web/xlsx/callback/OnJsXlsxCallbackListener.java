/*
 * Callback surface for the events the sheet page sends through JsXlsxCallbackReceiver; each String
 * parameter receives the page's payload as the raw text it sent.
 */
package com.telririx.ocr.one.web.xlsx.callback;

/**
 * Besides page events, setSheetScale also receives the fixed texts ScaleBegin and ScaleEnd from
 * the native pinch handler. setSheetXlsxSave is reached by the event named
 * application/octet-stream.
 */
public interface OnJsXlsxCallbackListener {

    /**
     * 双击取消关闭键盘
     */
    public void onDbclickCell();

    /**
     * 是否选中
     */
    public void setSelectCell(boolean selectCell);


    /**
     * 设置选中索引
     */
    public void setCellTag(String tag);

    /**
     * 选中项大小
     */
    public void setRangeWH(String wh);
    /**
     * 保存XLSX文件
     * @param json
     */
    public void setSheetXlsxSave(String json);

    /**
     * 加载数据
     * @param data
     */
    public void setXlsxData(String data);
    /**
     * 选中项边框
     * @param type:border,borderStyle,color
     */
    void setBorderCall(String type);

    /**
     * 样式发生改变
     */
    void setStyles(String jsonStr);

    /**
     * 输入公式ToFormula
     */
    void onFormula(String jsonStr);

    /**
     * 获取单元格内容
     */
    void getCellValue(int r,int c);

    /**
     * 获取单元格内容
     */
    void setCellVal(String json);

    /**
     * Sheet删除
     */
    void setSheetDeleteIndex(String json);

    /**
     * Sheet缩放比例
     */
    void setSheetZoom(String json);

    /**
     * Sheet设置名称
     */
    void setSheetName(String json);

    /**
     * 选中Sheet索引
     */
    void setSelectSheet(String json);

    /**
     * 双击切换Sheet索引
     */
    void setSheetActive(String json);

    /**
     * 最大Sheet个数
     */
    void setSheetMaxNum(String json);

    /**
     * 手势缩放
     * @param json
     */
    void setSheetScale(String json);
}
