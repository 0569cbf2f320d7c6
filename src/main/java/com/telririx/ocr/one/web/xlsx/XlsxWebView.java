/*
 * Turns each sheet-editing command into one JavaScript statement on the page's global XLSXEditor
 * object and hands it to the inherited exec, which holds it until the sheet page has loaded.
 * Numbers are written straight into the statement text, while strings go inside single quotes,
 * some of them first passed through escapeJs or SheetCellUtils.changeStr. Pinch-zoom scales
 * computed by the parent's gesture detector come back through setScale and are forwarded to the
 * page as setSheetZoom.
 */
package com.telririx.ocr.one.web.xlsx;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.telririx.ocr.one.web.xlsx.callback.OnXlsxSettingListener;
import com.telririx.ocr.one.web.xlsx.utils.SheetCellUtils;

/**
 * Every override builds its statement string and calls exec once; none returns a value, so
 * anything the page reports back arrives only through the JsXlsxCallbackReceiver bridge.
 */
public class XlsxWebView extends XlsxWebViewAbstract implements OnXlsxSettingListener {

    public XlsxWebView(Context context) {
        super(context);
    }

    public XlsxWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**转义反斜杠和单引号,避免破坏JS字符串*/
    private static String escapeJs(String s) {
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of a
        // quote is not doubled again: a'b\c becomes a\'b\\c. Null is returned as null.
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**滚动第一个单元格位置*/
    @Override
    public void scrollCell() {
        // The 100 ms delay comes before exec is even called, on top of exec's own 100 ms retries
        // while the page is still loading.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                exec("XLSXEditor.scrollCell();");
            }
        },100);
    }

    /**设置当前Sheet索引*/
    @Override
    public void setSheetIndex(int index) {
        String trigger="XLSXEditor.setSheetIndex("+index+");";
        exec(trigger);
    }

    /**设置Sheet名称*/
    @Override
    public void setSheetName(int index,String name) {
        // Only the name is escaped, so a name such as Q1'24 reaches the page as 'Q1\'24' and stays
        // a single JavaScript string.
        String trigger="XLSXEditor.setSheetName("+index+",'"+escapeJs(name)+"');";
        exec(trigger);
    }

    /**删除Sheet*/
    @Override
    public void setSheetDelete(int index) {
        String trigger="XLSXEditor.setSheetDelete("+index+");";
        exec(trigger);
    }

    /**字体加粗*/
    @Override
    public void setBold(){
        String trigger="XLSXEditor.setBold();";
        exec(trigger);
    }

    /**字体斜体*/
    @Override
    public void setItalic(){
        String trigger="XLSXEditor.setItalic();";
        exec(trigger);
    }

    /**字体下划线*/
    @Override
    public void setUnderline(){
        String trigger="XLSXEditor.setUnderline();";
        exec(trigger);
    }

    /**字体中划线*/
    @Override
    public void setStrikeThrough(){
        String trigger="XLSXEditor.setStrikeThrough();";
        exec(trigger);
    }

    /**水平左对齐*/
    @Override
    public void setJustifyLeft(){
        String trigger="XLSXEditor.setJustifyLeft();";
        exec(trigger);
    }

    /**水平居中对齐*/
    @Override
    public void setJustifyCenter(){
        String trigger="XLSXEditor.setJustifyCenter();";
        exec(trigger);
    }

    /**水平右对齐*/
    @Override
    public void setJustifyRight(){
        String trigger="XLSXEditor.setJustifyRight();";
        exec(trigger);
    }

    /**垂直顶部对齐*/
    @Override
    public void setVerticalTop() {
        String trigger="XLSXEditor.setVerticalTop();";
        exec(trigger);
    }

    /**垂直居中对齐*/
    @Override
    public void setVerticalCenter() {
        String trigger="XLSXEditor.setVerticalCenter();";
        exec(trigger);
    }

    /**垂直底部对齐*/
    @Override
    public void setVerticalBottom() {
        String trigger="XLSXEditor.setVerticalBottom();";
        exec(trigger);
    }

    /**字体大小*/
    @Override
    public void setFontSize(int size) {
        String trigger="XLSXEditor.setFontSize("+size+");";
        exec(trigger);
    }

    /**设置字体颜色*/
    @Override
    public void setFontColor(String color) {
        String trigger="XLSXEditor.setFontColor('"+color+"');";
        exec(trigger);
    }

    /**设置单元格背景色*/
    @Override
    public void setBackgroundColor(String color) {
        String trigger="XLSXEditor.setBackgroundColor('"+color+"');";
        exec(trigger);
    }

    /**设置单元格内容*/
    @Override
    public void setCellValue(String value) {
        // The value goes through SheetCellUtils.changeStr, not escapeJs, before it is placed
        // inside the single quotes.
        value = SheetCellUtils.changeStr(value);
        String trigger="XLSXEditor.setCellValue('"+value+"');";
        exec(trigger);
    }

    /**设置选中项边框:border,borderStyle,color*/
    @Override
    public void setRangeBorder(String type, int borderStyle, String color) {
        // For example, type allBorder, style 2 and color #000000 give
        // XLSXEditor.setRangeBorder('allBorder',2,'#000000'); the style is an unquoted number, and
        // type and color are quoted as given.
        String trigger="XLSXEditor.setRangeBorder('"+type+"',"+borderStyle+",'"+color+"');";
        exec(trigger);
    }

    /**清空单元格内容*/
    @Override
    public void clearCell() {
        String trigger="XLSXEditor.clearCell();";
        exec(trigger);
    }

    /**创建并加载sheet表格,反斜杠替换为&backslash;*/
    @Override
    public void create(int type,String name, String json) {
        // Each backslash in a non-empty json is replaced by the text &backslash; before escaping.
        // The pattern is a regular expression matching one backslash, so {"p":"a\b"} becomes
        // {"p":"a&backslash;b"}. Because no backslashes remain after this, escapeJs then only
        // escapes the single quotes in the json. A null or empty json skips this step.
        if (!TextUtils.isEmpty(json)) {
            json = json.replaceAll("\\\\", "&backslash;");
        }
        String trigger="XLSXEditor.create("+type+",'"+escapeJs(name)+"','"+escapeJs(json)+"');";
        exec(trigger);
    }

    /**保存文件:如123.xlsx*/
    @Override
    public void save(String fileName) {
        String trigger="XLSXEditor.save('"+escapeJs(fileName)+"');";
        exec(trigger);
    }

    /**没保存目录,加载缓存数据到WebVeiw里
     * path:文件目录fileFullPath
     * name:文件名称fileName*/
    @Override
    public void importData(String path, String name) {
        String trigger="XLSXEditor.importData('"+escapeJs(path)+"','"+escapeJs(name)+"');";
        exec(trigger);
    }

    /**在当前选中的单元格上方插入一个空白格式并下移*/
    @Override
    public void insertRow(int below) {
        String trigger="XLSXEditor.insertRow("+below+");";
        exec(trigger);
    }

    /**删除当前选中的所有行*/
    @Override
    public void deleteRow() {
        String trigger="XLSXEditor.deleteRow();";
        exec(trigger);
    }

    /**在当前选中的单元格右边插入一个空白格*/
    @Override
    public void insertColumn(int right) {
        String trigger="XLSXEditor.insertColumn("+right+");";
        exec(trigger);
    }

    /**删除当前选中的所有列*/
    @Override
    public void deleteColumn() {
        String trigger="XLSXEditor.deleteColumn();";
        exec(trigger);
    }

    /**合并单元格*/
    @Override
    public void setRangeMerge() {
        String trigger="XLSXEditor.setRangeMerge();";
        exec(trigger);
    }

    /**取消选中合并单元格*/
    @Override
    public void cancelRangeMerge() {
        String trigger="XLSXEditor.cancelRangeMerge();";
        exec(trigger);
    }

    /**设置缩放比例*/
    @Override
    public void setSheetZoom(float zoom,int isEnd){
        // A float is concatenated in Java's decimal form, so zoom 1.5 with isEnd 0 gives
        // XLSXEditor.setSheetZoom(1.5,0); and a clamped scale of 3 gives 3.0.
        String trigger="XLSXEditor.setSheetZoom("+zoom+","+isEnd+");";
        exec(trigger);
    }

    /**切换到下一个单元格*/
    @Override
    public void setNextCell() {
        String trigger="XLSXEditor.setNextCell();";
        exec(trigger);
    }

    /**数值:录入确认*/
    @Override
    public void setEnter() {
        String trigger="XLSXEditor.setEnter();";
        exec(trigger);
    }

    /**撤销*/
    @Override
    public void undo() {
        String trigger="XLSXEditor.undo();";
        exec(trigger);
    }

    /**重做*/
    @Override
    public void redo() {
        String trigger="XLSXEditor.redo();";
        exec(trigger);
    }

    /**销毁*/
    @Override
    public void sheetDestroy() {
        String trigger="XLSXEditor.destroy();";
        exec(trigger);
    }

    /**主题色(prefix):accent*/
    @Override
    public void setThemeColor(String prefix,String color) {
        String trigger="XLSXEditor.setThemeColor('"+prefix+"','"+color+"');";
        exec(trigger);
    }

    /**插入图片*/
    @Override
    public void setCellImage(String imgStr) {
        String trigger="XLSXEditor.setCellImage('"+imgStr+"');";
        exec(trigger);
    }

    /**删除图片*/
    @Override
    public void delCellImage() {
        String trigger="XLSXEditor.delCellImage();";
        exec(trigger);
    }

    /**找到单元格输入公式 */
    @Override
    public void setFormula(String value,String tag) {
        // Both the formula text and the cell tag are escaped, so a formula that contains quotes,
        // such as =SUM('Sheet 1'!A1:A3), arrives intact.
        String trigger="XLSXEditor.formula('"+escapeJs(value)+"','"+escapeJs(tag)+"');";
        exec(trigger);
    }

    @Override
    public void getCellValue(int r,int c) {
        String trigger="XLSXEditor.create("+r+",'"+c+");";
        exec(trigger);
    }

    /**
     * The parent's pinch handler calls this with isEnd 0 on every scale step and with 1 when the
     * gesture ends. The super call is an empty hook. Forwarding through setSheetZoom sends each
     * step to the page, and exec holds it if the page is not ready yet.
     */
    @Override
    protected void setScale(float currentScale, int isEnd) {
        super.setScale(currentScale, isEnd);
        setSheetZoom(currentScale,isEnd);
    }
}
