package com.telririx.ocr.one.config;

/**
 * App folders, set by OcrApplication from BaseApplication.AppPath; each ends in "/".
 */
public class PathConfig {
    /**
     * Null until assigned at application start; read them only after that.
     */
    public static String photoPath;//原图
    public static String filePath;//导出的文件
    public static String htmlPath;//文档内容及表格数据
    public static String jsPath;//下载的脚本
}
