/*
 * Builds the 0x1D 0x56 sequence with a mode byte and, when available, an offset byte.
 */
package com.bravinix.incuba.trayicon.printer.poscommand.epson;

import com.bravinix.incuba.trayicon.printer.poscommand.AbstractPosCommand;

public class CUTCommand extends AbstractPosCommand{
	
	@Override
	public byte[] getPosCommand(String... params) {
		byte[] bytes;
		try {
			int mode = Integer.valueOf(params[0]);
			int offset = Integer.valueOf(params[1]);
			bytes = new byte[] { 0X1D, 0X56, (byte) mode, (byte) offset};
		} catch (Exception e) {
			// Reached when the offset is missing or non-numeric; a bad mode throws again here,
			// uncaught.
			int mode = Integer.valueOf(params[0]);
			bytes = new byte[] { 0X1D, 0X56, (byte) mode};
		}
		
	    return bytes;
	}
}
