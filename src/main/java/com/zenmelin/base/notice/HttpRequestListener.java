/*
 * Four request-state callbacks; OnSuccess also gets the request name, so one listener can tell
 * several requests apart.
 */
package com.zenmelin.base.notice;

/**
 * 请求状态监听，回调都在主线程执行
 */
public interface HttpRequestListener {
	void OnStart();

	void OnFinish();

	void OnSuccess(String content, String requestname);

	void OnError(String error);
}
