/*
 * Carries title, content, URL and icon URL in public fields.
 */
package com.quarador.android.byjk.model;

public class Share {
	public String mTitle;
	public String mContent;
	public String mUrl;
	public String mIconUrl;
}
