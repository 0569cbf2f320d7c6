/*
 * Two callbacks for a download: one for progress updates and one that receives the exception when
 * the download fails.
 */
package com.zenmelin.base.notice;

import com.zenmelin.base.download.Downloadinfo;

/**
 * 下载监听，回调在下载线程执行
 */
public interface DownloadListener {
	// 已下载的总字节数在 info.progess，文件大小在 info.fizesize
	void sendSize(Downloadinfo info);

	void Error(Exception e);
}
