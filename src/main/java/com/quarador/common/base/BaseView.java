package com.quarador.common.base;

/**
 * The base activities and fragments check for this interface with instanceof before binding a
 * presenter.
 */
public interface BaseView {

    /**
     * 异常的网络
     */
    void showNonNetPage();

    /**
     * 正常的进度条
     */
    void showNormalLoadingPage();

    /**
     * 正常的页面
     */
    void showContentPage();


    /**
     * 显示进度条对话框
     */
    void showLoadingDialog();

    /**
     * 隐藏进度条对话框
     */
    void dismissLoadingDialog();

    /**
     * 显示toast
     */
    void showToast(String msg);
}
