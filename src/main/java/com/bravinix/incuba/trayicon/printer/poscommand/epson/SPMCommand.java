/*
 * Emits ESC (0x1B) then 0x4C ('L') as a fixed two-byte sequence, ignoring all parameters.
 */
package com.bravinix.incuba.trayicon.printer.poscommand.epson;

import com.bravinix.incuba.trayicon.printer.poscommand.AbstractPosCommand;

public class SPMCommand extends AbstractPosCommand{
	
	@Override
	public byte[] getPosCommand(String... params) {
		byte[] bytes = new byte[] { 0X1B, 0X4C };
	    return bytes;
	}
}
