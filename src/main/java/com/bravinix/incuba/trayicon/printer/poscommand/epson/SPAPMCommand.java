/*
 * Builds a ten-byte ESC 0x57 command from four numeric parameters, each turned by getRealValue
 * into a low and high byte pair, in the order x, y, dx, dy.
 */
package com.bravinix.incuba.trayicon.printer.poscommand.epson;

import com.bravinix.incuba.trayicon.printer.poscommand.AbstractPosCommand;

public class SPAPMCommand extends AbstractPosCommand{
	
	@Override
	public byte[] getPosCommand(String... params) {
		try {
			byte[] x = getRealValue(Integer.valueOf(params[0]));
			byte[] y = getRealValue(Integer.valueOf(params[1]));
			byte[] dx = getRealValue(Integer.valueOf(params[2]));
			byte[] dy = getRealValue(Integer.valueOf(params[3]));
			byte xL = x[0];
			byte xH = x[1];
			byte yL = y[0];
			byte yH = y[1];
			byte dxL = dx[0];
			byte dxH = dx[1];
			byte dyL = dy[0];
			byte dyH = dy[1];
			byte[] bytes = new byte[] { 0X1B, 0X57, 
					xL, xH, 
					yL, yH, 
					dxL, dxH, 
					dyL, dyH 
					};
		    return bytes;
		} catch (Exception e) {
	       e.printStackTrace();
	       // Any parse or index failure returns an empty array, so nothing at all is sent.
	       byte[] bytes = new byte[] { };
		   return bytes;
		}
	}
	
	
}
