/*
 * File helpers that work on plain paths: existence checks, parent-folder creation, copy, size,
 * extension, reading and writing a whole file, and the path of a downloaded font script. Reads and
 * writes share one private stream copy with an 8 KB buffer, and each write first creates the
 * parent folder. IOExceptions come back as false or null instead of propagating, and deletion is
 * passed on to the base library's FileUtils.
 */
package com.telririx.ocr.one.utils;

import android.content.Context;

import com.telririx.bklib.utils.MyMD5Util;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.ocr.one.config.PathConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class FileUtils {

    public static boolean isFolderExist(String directoryPath) {
        return directoryPath != null && new File(directoryPath).isDirectory();
    }

    public static boolean isFileExist(String filePath) {
        return filePath != null && new File(filePath).isFile();
    }

    /**
     * 创建路径中最后一个"/"之前的目录，文件路径则创建其上级目录
     */
    public static boolean makeFolders(String filePath) {
        // Example: "/a/b/c.txt" gives end 4 and creates "/a/b". A path with no separator, or one
        // whose only separator is at index 0 such as "/x", returns false and creates nothing.
        int end = filePath == null ? -1 : filePath.lastIndexOf(File.separator);
        if (end <= 0) return false;
        File folder = new File(filePath.substring(0, end));
        // A folder that already exists counts as success, and mkdirs also builds any missing
        // folders above it.
        return folder.isDirectory() || folder.mkdirs();
    }

    public static boolean deleteFile(String path) {
        return com.zenmelin.base.util.FileUtils.deleteFile(path);
    }

    public static boolean copyFile(String sourcePath, String destPath) {
        try (InputStream in = new FileInputStream(sourcePath)) {
            // append false creates destPath or truncates it; try-with-resources closes the source
            // even when the write throws.
            return writeFile(destPath, in, false);
        } catch (IOException e) {
            return false;
        }
    }

    public static long getFileSize(String path) {
        // A missing file also gives 0, because File.length returns 0 for it.
        return path == null ? 0 : new File(path).length();
    }

    /**
     * 不带点的扩展名，如 "a.json" -> "json"，没有则返回""
     */
    public static String getFileExtension(String filePath) {
        int dot = filePath.lastIndexOf('.');
        // The dot must come after the last separator, so "/a.b/c" has no extension, while a
        // leading dot counts: "/x/.rc" gives "rc".
        return dot > filePath.lastIndexOf(File.separator) ? filePath.substring(dot + 1) : "";
    }

    /**
     * 读取文件内容，文件不存在或读取失败时返回null
     */
    public static StringBuilder readFile(String filePath, String charsetName) {
        try (InputStream in = new FileInputStream(filePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The whole file is collected as bytes before it is decoded, so a multi-byte character
            // is never split between reads.
            return new StringBuilder(new String(out.toByteArray(), Charset.forName(charsetName)));
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(String filePath, String content, boolean append) {
        try {
            // The bytes are always UTF-8, whatever charset readFile is later given.
            return writeFile(filePath, new ByteArrayInputStream(content.getBytes("UTF-8")), append);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean writeFile(String filePath, InputStream in, boolean append) throws IOException {
        // The result is not checked: if the folder can't be made, FileOutputStream's IOException
        // reports it instead.
        makeFolders(filePath);
        try (OutputStream out = new FileOutputStream(filePath, append)) {
            copy(in, out);
        }
        return true;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Copies until read reports end of stream; the caller owns both streams and closes them.
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
    }

    /**
     * MainActivity从SharedUtils.getFontJsUrl下载到PathConfig.jsPath（以url的md5命名）的中文字体脚本路径，未下载时返回""
     */
    public static String getJsFont(int index, Context context) {
        // The file name is the MD5 of the configured font URL, so a changed URL points to a
        // different file and an older download is not found.
        String path = PathConfig.jsPath + MyMD5Util.stringToMD5(SharedUtils.getFontJsUrl(context)) + ".js";
        return isFileExist(path) ? path : "";
    }
}
