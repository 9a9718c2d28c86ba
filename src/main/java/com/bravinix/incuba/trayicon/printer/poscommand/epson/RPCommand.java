/*
 * Emits ESC (0x1B) followed by 0x71 ('q') as a fixed two-byte sequence; parameters are ignored.
 */
package com.bravinix.incuba.trayicon.printer.poscommand.epson;

import com.bravinix.incuba.trayicon.printer.poscommand.AbstractPosCommand;

public class RPCommand extends AbstractPosCommand{
	
	@Override
    public byte[] getPosCommand(String... params) {
		byte[] bytes = new byte[] { 0X1B, 0X71 };
	    return bytes;
	}
}
