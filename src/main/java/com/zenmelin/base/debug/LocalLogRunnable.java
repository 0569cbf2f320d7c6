/*
 * Writes one crash report for a Throwable to a new text file under the external storage directory,
 * inside a folder named after the program. run does nothing when SdUtils reports no card, and
 * empties the folder once it holds more than 100 files. It then appends the device model and
 * release, the time, the class, the message, a separator and one line per stack frame.
 */
package com.zenmelin.base.debug;

import android.os.Environment;

import com.zenmelin.base.util.FileUtils;
import com.zenmelin.base.util.MobileUtils;
import com.zenmelin.base.util.SdUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

// 本地日志记录文件的线程;
public class LocalLogRunnable implements Runnable {

	private String programName = ""; // 项目名称;
	private Throwable e; // 异常类;
	private String log_file_path;

	public LocalLogRunnable(Throwable e, String programName) {
		this.e = e;
		this.programName = programName;
	}

	@Override
	public void run() {
		if (!SdUtils.ExistSDCard()) {
			return;
		}
		// 文件路径;
		String log_dir_path = Environment.getExternalStorageDirectory()
				.getPath() + "/chakeshe/" + programName + "/";
		// 需要清理的log文件数大于100;
		if (FileUtils.getFileNumber(log_dir_path) > 100) {
			// 清除所有文件;
			FileUtils.deleteFile(log_dir_path);
		}
		// 时间;
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		// 文件路径;
		String fullname = log_dir_path + "log_"
				+ String.valueOf(System.currentTimeMillis()) + ".txt";
		log_file_path = fullname;
		// 创建文件;
		boolean success = FileUtils.makeDirs(fullname);
		// Nothing is written if FileUtils.makeDirs reports failure for the report path.
		if (!success) {
			return;
		}

		accessFile(log_file_path, "手机机型:" + MobileUtils.getMobel() + "  系统版本:"
				+ MobileUtils.getRelease() + "\n");
		accessFile(log_file_path, "exception-time;" + time + "\n");
		accessFile(log_file_path, "exception-Class;" + e.toString() + "\n");
		accessFile(log_file_path, "exception-Message;" + e.getMessage() + "\n");
		accessFile(log_file_path,
				"exception-LocalizedMessage;" + e.getLocalizedMessage() + "\n");
		accessFile(log_file_path, "\n---------------------------------------\n");
		StackTraceElement stack[] = e.getStackTrace();
		for (StackTraceElement element : stack) {
			accessFile(log_file_path, element.toString() + "\n");
		}
		return;
	}

	/**
	 * Static and synchronized, so appends from every instance run one at a time on the class lock;
	 * the true argument asks FileUtils.writeFile to append.
	 */
	private static synchronized void accessFile(String path, String message) {
		FileUtils.writeFile(path, message, true);
	}
}
