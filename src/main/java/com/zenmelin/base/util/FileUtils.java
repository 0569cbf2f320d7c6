/*
 * Text file helpers that take a charset, plus file counting, recursive deletion and parent-folder
 * creation. Unlike the app's FileUtils, these use Readers and Writers, report failures by printing
 * the stack trace, and readFile returns an empty builder instead of null.
 */
package com.zenmelin.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class FileUtils {

	/**
	 * 写文件(UTF-8)，append 为 true 时追加；所在文件夹不存在时先创建
	 */
	public static boolean writeFile(String filePath, String content, boolean append) {
		// Stops before the file is opened when its folder can't be made, so no write is attempted.
		if (!makeDirs(filePath)) {
			return false;
		}
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(filePath, append), "UTF-8")) {
			writer.write(content);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 读出整个文件；文件不存在或读不了时返回空内容
	 */
	public static StringBuilder readFile(String filePath, String charsetName) {
		StringBuilder sb = new StringBuilder();
		if (!new File(filePath).isFile()) {
			return sb;
		}
		try (Reader reader = new InputStreamReader(new FileInputStream(filePath), charsetName)) {
			char[] buf = new char[4096];
			int n;
			while ((n = reader.read(buf)) != -1) {
				sb.append(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Drops whatever was read before the error, so a failed read looks the same as a
			// missing file: empty.
			sb.setLength(0);
		}
		return sb;
	}

	// 文件夹中的文件个数，文件夹不存在时为 0
	public static int getFileNumber(String dirPath) {
		String[] names = new File(dirPath).list();
		return names == null ? 0 : names.length;
	}

	// 删除文件，或整个文件夹及其内容
	public static boolean deleteFile(String path) {
		File file = new File(path);
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children are deleted first because File.delete fails on a folder that isn't
				// empty; their own results are not checked.
				deleteFile(child.getPath());
			}
		}
		// A path that never existed still returns true: delete fails, but exists is false.
		return file.delete() || !file.exists();
	}

	// 创建文件所在的文件夹，已存在或创建成功时返回 true
	public static boolean makeDirs(String filePath) {
		File dir = new File(filePath).getAbsoluteFile().getParentFile();
		// A bare name like "a.txt" is made absolute first, so its parent is the working folder
		// instead of null.
		return dir == null || dir.isDirectory() || dir.mkdirs();
	}
}
