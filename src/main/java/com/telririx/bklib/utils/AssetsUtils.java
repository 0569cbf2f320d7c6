/*
 * Reads a whole asset file from the app package into one string.
 */
package com.telririx.bklib.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;

/**
 * 主要功能：获取asset中的文件
 */
public class AssetsUtils implements Serializable {


    public static String read(Context mContext, String fileName) {//读取asset中指定文件的全部内容，出错时返回null
        // try-with-resources closes the reader on both success and error.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getResources().getAssets().open(fileName)))) {
            String infoStr = "";
            String line;
            while ((line = reader.readLine()) != null) {
                // Line terminators are dropped, so a file with lines a and b yields ab, and an
                // empty file yields an empty string.
                infoStr += line;
            }
            return infoStr;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
