/*
 * Holds one global status that onDealSiuationLfViewCallBackRe sets to ON_RESTAART for true and
 * ON_RESTOP for false, starting as ON_RESTOP.
 */
package com.quarador.android.byjk.common;

public class SituationControl {

	public static final int ON_RESTAART =1;
	public static final int ON_RESTOP =2;
	public static int ONRESUME_STATUS = ON_RESTOP;
	public static void onDealSiuationLfViewCallBackRe(boolean argIsCheckedFo){
		if(argIsCheckedFo){
			ONRESUME_STATUS = ON_RESTAART;
		}else{
			ONRESUME_STATUS = ON_RESTOP;
		}
	}
}
