/*
 * Declares a single no-argument Refresh callback for implementers.
 */
package com.telririx.bklib.listener;

/**
 * 主要功能：网络链接监听
 */
public interface WifiListener {

    void Refresh();
}
