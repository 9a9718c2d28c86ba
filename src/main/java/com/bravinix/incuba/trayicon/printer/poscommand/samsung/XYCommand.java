/*
 * Returns the single byte 0x01 regardless of the parameters given.
 */
package com.bravinix.incuba.trayicon.printer.poscommand.samsung;

import com.bravinix.incuba.trayicon.printer.poscommand.AbstractPosCommand;

public class XYCommand extends AbstractPosCommand{
	
	@Override
	public byte[] getPosCommand(String... params) {
		byte[] bytes = new byte[] { 0X01 };
	    return bytes;
	}
}
