/*
 * Receives the outcome of user requests: a success code with a message, a failure message, and a
 * completion signal.
 */
package com.quarador.android.byjk.plugins.login;

public interface UserCallback {
	int VIP = 0;// VIP
	int CHANGE_PASSWORD = 1;// 修改密码
	int HOME_PAGE = 2;// 首页
	int OPEN_LOGIN_PAGE = 3;// 打开登录页面
	int ACCOUNT_RELATING_PAGE = 4;// 账号关联页面

	void onSuccess(int errorCode, String mag);

	void onFail(String errorMsg);
	
	void onFinish();
}
