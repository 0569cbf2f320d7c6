/*
 * Hooks a screen implements to split its setup into separately named steps.
 */
package com.telririx.bklib.listener;

public interface OnInitListener {

    void setContentView();

    void initViews();

    void initDatas();

    void ResumeDatas();

    void setDatas();

    void setListener();

}
