package com.quarador.server.event;

import java.util.EventObject;

/**
 * An event published from one service to the others; the source is the event data.
 */
public class LSIPEventObject extends EventObject {

	public LSIPEventObject(Object source) {
		super(source);
	}
}
