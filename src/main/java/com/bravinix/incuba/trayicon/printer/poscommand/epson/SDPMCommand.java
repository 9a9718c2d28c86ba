/*
 * Emits ESC 0x54 plus one byte from the first parameter, cut to its low eight bits, so "256" sends
 * 0.
 */
package com.bravinix.incuba.trayicon.printer.poscommand.epson;

import com.bravinix.incuba.trayicon.printer.poscommand.AbstractPosCommand;

public class SDPMCommand extends AbstractPosCommand{
	
	@Override
	public byte[] getPosCommand(String... params) {
		int n = Integer.valueOf(params[0]);
		byte[] bytes = new byte[] { 0X1B, 0X54, (byte) n};
	    return bytes;
	}
}
