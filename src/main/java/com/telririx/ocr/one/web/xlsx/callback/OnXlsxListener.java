/*
 * Lists the editing actions a screen can request: the sheet commands of OnXlsxSettingListener plus
 * photo, formula and keyboard actions. It differs from that interface in several places. Borders
 * are set through three separate methods for type, color and style instead of one setRangeBorder
 * call, setBackgroundColor takes no color, and there is no zoom, setFormula or getCellValue
 * method.
 */
package com.telririx.ocr.one.web.xlsx.callback;

/**
 * The three border setters supply the same three values that XlsxWebView.setRangeBorder takes
 * together: a type string, an int style and a color string.
 */
public interface OnXlsxListener {

    /**
     * 选择单元格图片
     * @param type:1:Camera,2:Is System
     */
    void onSelectPhoto(int type);

    void onDelPhoto();

    /**
     * Takes no arguments, unlike setFormula on the setting interface, which passes the formula
     * text and the target cell tag.
     */
    void onFormula();

    void setKeyBoard(int key);

    /**
     * 保存文件
     */
    void save(String fileName);

    /**
     * 对Sheet重命名
     */
    void setSheetName(int index, String name);

    /**
     * 设置当前Sheet索引
     */
    void setSheetIndex(int index);

    /**
     * 删除Sheet
     */
    void setSheetDelete(int index);

    /**
     * 创建sheet表格
     */
    void create(int type,String name,String json);

    /**
     * 清空单元格内容
     */
    void clearCell();

    /**
     * 选中自动切换到下一个单元格
     */
    void setNextCell();

    /**
     * 数值的确认按钮
     */
    void setEnter();

    /**
     * 字体加粗
     */
    void setBold();

    /**
     * 字体斜体
     */
    void setItalic();

    /**
     * 字体下划线
     */
    void setUnderline();

    /**
     * 字体删除线
     */
    void setStrikeThrough();

    /**
     * 字体大小
     */
    void setFontSize(int fontSize);

    /**
     * 选中项字体色
     * @param fontColor
     */
    void setFontColor(String fontColor);

    /**
     * 选中项背景色
     */
    void setBackgroundColor();

    /**
     * 选中项左对齐
     */
    void setJustifyLeft();

    /**
     * 选中项居中对齐
     */
    void setJustifyCenter();

    /**
     * 选中项右对齐
     */
    void setJustifyRight();

    /**
     * 选中项字体垂直靠上对齐
     */
    void setVerticalTop();

    /**
     * 选中项字体垂直居中对齐
     */
    void setVerticalCenter();

    /**
     * 选中项字体垂直靠下对齐
     */
    void setVerticalBottom();

    /**
     * 选择边框
     * @param type type:border,allBorder,outerBorder,LRBorder,TBBorder,cancelBorder
     */
    void setBorderType(String type);

    /**
     * 选中项边框颜色
     * @param borderColor
     */
    void setBorderColor(String borderColor);

    /**
     * 选中项边框:0-5
     */
    void setBorderStyle(int borderStyle);

    /**
     * 插入一个空白格式并下移
     */
    void insertRow(int below);

    /**
     * 删除当前选中的所有行
     */
    void deleteRow();

    /**
     * 在当前选中的单元格右边插入一个空白格
     */
    void insertColumn(int right);

    /**
     * 删除当前选中的所有列
     */
    void deleteColumn();

    /**
     * 合并单元格
     */
    void setRangeMerge();

    /**
     * 取消选中合并单元格
     */
    void cancelRangeMerge();


    /**
     * 主题色(prefix):accent
     */
    void setThemeColor(String prefix,String color);

    /**
     * 只粘贴值
     */
    void setCellValue(String json);

    /**
     * 只粘贴图片
     */
    void setCellImage(String imgBase64);

    /**
     * 删除图片
     */
    void delCellImage();

    /**
     * 撤销
     */
    void undo();

    /**
     * 重做
     */
    void redo();

    /**
     * 销毁
     */
    void sheetDestroy();

    /**
     * 没保存目录,加载缓存数据到WebVeiw里
     */
    void importData(String fullPath,String docId);

    /**
     * 滚动第一个单元格
     */
    void scrollCell();
}
