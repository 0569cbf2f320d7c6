/*
 * Builds a crash report from a Throwable (device model, system release and one line per stack
 * frame) and sends it as subject and content parameters in a GET request to the address given to
 * setRequest. Nothing is sent until setRequest has supplied a non-empty url and request name.
 * These two are static, so one call serves every instance.
 */
package com.zenmelin.base.http;

import android.content.Context;
import android.util.Log;

import com.zenmelin.base.notice.HttpRequestListener;
import com.zenmelin.base.util.MobileUtils;
import com.zenmelin.base.util.StringUtils;

public class UploadServerRunnable implements Runnable {

	private Context context;
	private Throwable e;

	/**
	 * Shared by all instances; setRequest must run before run, or the report is dropped without
	 * notice.
	 */
	private static String uploadurl;
	private static String uploadrequestname;
	private HttpRequestParams params;
	private String subject;
	private HttpClient httpClient;

	public UploadServerRunnable(Context context, Throwable e) {
		super();
		this.context = context;
		this.e = e;
		httpClient = new HttpClient();

	}

	public static void setRequest(String url, String name) {
		uploadurl = url;
		uploadrequestname = name;
	}

	public void setSubject(String sub) {
		subject = sub;
	}

	/**
	 * Meant to run on its own thread; the get it makes starts one more thread, and its listener
	 * is called on the main thread.
	 */
	public void run() {
		try {

			StringBuffer sb = new StringBuffer();
			sb.append("手机类型:" + MobileUtils.getMobel() + "  系统版本:"
					+ MobileUtils.getRelease() + "\n");

			StackTraceElement[] elements = e.getStackTrace();
			for (StackTraceElement stackTraceElement : elements) {
				sb.append(stackTraceElement.toString() + "\n");
			}
			params = new HttpRequestParams();
			// A null subject is skipped by HttpRequestParams.put, so the request then carries only
			// content.
			params.put("subject", subject);
			params.put("content", sb.toString());
			if (!StringUtils.isEmpty(uploadurl)
					&& !StringUtils.isEmpty(uploadrequestname)) {
				// GET places the whole trace in the query string, so a long trace makes a long
				// URL; caching is off, so a failure goes to OnError, which does nothing here.
				httpClient.get(uploadurl, uploadrequestname, params,
						new HttpRequestListener() {
							public void OnSuccess(String response, String requestname) {
								Log.e(requestname, response);
							}

							public void OnStart() {

							}

							public void OnFinish() {

							}

							public void OnError(String error) {

							}
						}, null, false);
			}

		} catch (Exception e) {
			// Errors while building or sending are only printed, so a failed report never throws
			// out of this thread.
			e.printStackTrace();
		}
	}
}
