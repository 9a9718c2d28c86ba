/*
 * Parses the first four parameters as integers and returns each as one raw byte, in order, with no
 * command prefix; a missing or non-numeric parameter throws.
 */
package com.bravinix.incuba.trayicon.printer.poscommand.epson;

import com.bravinix.incuba.trayicon.printer.poscommand.AbstractPosCommand;

public class TESTCommand extends AbstractPosCommand{
	
	@Override
	public byte[] getPosCommand(String... params) {
		int xL = Integer.valueOf(params[0]);
		int xH = Integer.valueOf(params[1]);
		int yL = Integer.valueOf(params[2]);
		int yH = Integer.valueOf(params[3]);
		byte[] bytes = new byte[] { (byte) xL, (byte) xH, (byte) yL, (byte) yH };
	    return bytes;
	}
}
