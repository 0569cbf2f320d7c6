/*
 * Single callback that takes a subject line and the Throwable to report.
 */
package com.zenmelin.base.notice;

/**
 * 崩溃邮件监听
 */
public interface EmailListener {
	void sendMail(String subject, Throwable ex);
}
