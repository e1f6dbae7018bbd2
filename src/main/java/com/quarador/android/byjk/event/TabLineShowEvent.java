/*
 * Has no fields, so the object's type alone is the whole message.
 */
package com.quarador.android.byjk.event;

public class TabLineShowEvent {
}
