/*
 * View contract for a loading dialog, toast and snackbar messages, and the error or empty states.
 */
package com.quarador.android.bbt.modulebase.base.mvp;

public interface BaseView {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showToast(String msg);

    void showSnackbar(String msg);

    void showLoadingError();

    void showLoadingEmpty();

}
