/*
 * Emits the single byte 0x0C, the ASCII form feed, ignoring any parameters.
 */
package com.bravinix.incuba.trayicon.printer.poscommand.epson;

import com.bravinix.incuba.trayicon.printer.poscommand.AbstractPosCommand;

public class FFCommand extends AbstractPosCommand{

	@Override
	public byte[] getPosCommand(String... params) {
		byte[] bytes = new byte[] { 0X0c };
	    return bytes;
	}

}
