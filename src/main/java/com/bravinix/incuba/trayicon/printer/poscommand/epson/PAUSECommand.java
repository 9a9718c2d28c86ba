/*
 * Produces a delay made of repeated copies of a fixed five-byte ESC 0x70 sequence.
 */
package com.bravinix.incuba.trayicon.printer.poscommand.epson;

import com.bravinix.incuba.trayicon.printer.poscommand.AbstractPosCommand;

public class PAUSECommand extends AbstractPosCommand{
	
	@Override
	public byte[] getPosCommand(String... params) {
		try {
			
			int tiempoEspera = Integer.valueOf(params[0]);
			byte[] pauseCmd = new byte[] { 0X1B, 0X70, 0X00,0X32,(byte) 0XC8 };
			int repeticiones = Math.max(tiempoEspera, 0);
			// Length is repeticiones times 10, so the sequence repeats twice per unit: "3" gives
			// 30 bytes, six copies; a negative value gives an empty array, and overflow or a bad
			// parameter falls to the catch.
			byte[] res = new byte[Math.multiplyExact(repeticiones, 2 * pauseCmd.length)];
			for (int i = 0; i < res.length; i += pauseCmd.length) {
				System.arraycopy(pauseCmd, 0, res, i, pauseCmd.length);
			}
			
		    return res;
		} catch (Exception e) {
	       System.out.println("Error en el comando pausa ");
	       byte[] pauseCmd = new byte[] { 0X1B, 0X70, 0X00, 0X00, 0X00 };
		   return pauseCmd;
		}
	}
	
	
}
