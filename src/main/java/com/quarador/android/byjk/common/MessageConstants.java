/*
 * Defines int codes and string tags that serve as message identifiers. The int and string forms
 * are separate constants with no link between them, so a sender and a receiver must compare the
 * same form.
 */
package com.quarador.android.byjk.common;

public class MessageConstants {
	
	public static final int exit = -1;
	
	public static final String exits= "exit";

	public static final int ONRESUME = 0;
	
	public static final int TOADDDOWNLOAD = 3;
	
	public static final String ONRESUMEO= "ONRESUMEO";
	
	public static final String TOADDDOWNLOADO= "toadddownload";
	
	public static final String SHARE_SUCCESS= "SHARE_SUCCESS";
	
	public static final String SHARE_FAIL= "SHARE_FAIL";
	
	public static final String YEPAY_SUCCESS= "YEPAY_SUCCESS";
	
	public static final String PAY_FAIL= "PAY_FAIL";
	
	//微信分享的SP回调 wx_bundle_ 用户标示
	public static final String WX_BUNDLE_= "WX_BUNDLE_";

	public static final String VIP_UPDATE= "VIP_UPDATE";
}
