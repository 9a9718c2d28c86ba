/*
 * Positions then prints text: emits 0x1D 0x24 with the y pair, a carriage return, ESC 0x5C with
 * the x pair, then the bytes of the third parameter.
 */
package com.bravinix.incuba.trayicon.printer.poscommand.epson;

import com.bravinix.incuba.trayicon.printer.poscommand.AbstractPosCommand;

public class XYPOSCommand extends AbstractPosCommand{
	
	@Override
	public byte[] getPosCommand(String... params) {
		try {
			byte[] x = getRealValue(Integer.valueOf(params[0]));
			byte[] y = getRealValue(Integer.valueOf(params[1]));
			byte xL = x[0];
			byte xH = x[1];
			byte yL = y[0];
			byte yH = y[1];
			String texto = params[2];
			byte[] bytes = new byte[] { 0X1D, 0X24, 
					yL, yH, 
					(byte) 0X0D, //Retorno carro,
					0X1B, 0X5C, 
					xL, xH 
					};
			System.out.print(" xL "+(yL)+" yL "+(yH)+" xL "+(xL)+" xH "+(xH));

		    // The text is encoded with the platform default charset and appended after the
		    // positioning bytes.
		    bytes = append(bytes, texto.getBytes());
		    
		    return bytes;
		} catch (Exception e) {
	       e.printStackTrace();
	       // Any failure yields an empty array rather than a partial sequence.
	       byte[] bytes = new byte[] { };
		   return bytes;
		}
	}
}
