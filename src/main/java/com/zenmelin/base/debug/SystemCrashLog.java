/*
 * Installs a process-wide uncaught-exception handler that records a crash locally, by mail and by
 * upload as configured, then passes it to the handler that was the default before. init keeps one
 * instance. The options and context live in static fields that each constructor call overwrites.
 */
package com.zenmelin.base.debug;

import android.content.Context;

import com.zenmelin.base.http.UploadServerRunnable;
import com.zenmelin.base.notice.EmailListener;
import com.zenmelin.base.util.ManagerUtils;

//项目出错信息集合;
public class SystemCrashLog implements Thread.UncaughtExceptionHandler, Runnable {
	private static SystemCrashLog INSTANCE;
	private static Context context;
	private static boolean maillog, locallog, httplog;
	private Throwable ex;
	private static EmailListener emailListener;
	private Thread.UncaughtExceptionHandler handler;

	public static SystemCrashLog init(Context context, boolean locallog,
			boolean httplog, boolean maillog) {

		// A second init returns the existing instance and ignores the new arguments.
		SystemCrashLog instance = INSTANCE;
		if (instance == null) {
			// 若没建立实例,则新建;
			instance = new SystemCrashLog(context, locallog, httplog, maillog);
		}
		INSTANCE = instance;
		return instance;
	}

	/** 设置邮件处理监听器; */
	public static void setEmailListener(EmailListener emailListener) {
		SystemCrashLog.emailListener = emailListener;
	}

	public SystemCrashLog(Context ctx, boolean loc, boolean http, boolean mail) {
		context = ctx;
		locallog = loc;
		httplog = http;
		maillog = mail;
		// The previous default is saved before this object replaces it, so crashes still reach it
		// afterwards.
		handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		this.ex = ex;
		// 邮件标题;
		String subject = ManagerUtils.getProgramName(context) + "-"
				+ ManagerUtils.getPackageName(context) + "-" + "发生了一个崩溃";
		// 本地日志(同步写入);
		if (locallog) {
			// The local log is written here, before the crash is handed on below.
			Runnable runnable = new LocalLogRunnable(ex,
					ManagerUtils.getProgramName(context));
			runnable.run();
		}
		if (maillog && emailListener != null) {
			// 发邮件;
			emailListener.sendMail(subject, ex);
		}
		if (httplog) {
			UploadServerRunnable runnable = new UploadServerRunnable(context,
					ex);
			runnable.setSubject(subject);
			new Thread(runnable).start();
		}
		// Runs after the local, mail and upload steps; the upload thread is only started, not
		// awaited.
		handler.uncaughtException(thread, ex);
	}

	@Override
	public void run() {

	}

}
