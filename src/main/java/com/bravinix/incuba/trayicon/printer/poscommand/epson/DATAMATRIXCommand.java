/*
 * Renders a code image through ImagenCodigo and returns it as bytes, falling back to a lone line
 * feed if anything throws.
 */
package com.bravinix.incuba.trayicon.printer.poscommand.epson;

import com.bravinix.incuba.trayicon.printer.escpos.ImagenCodigo;
import com.bravinix.incuba.trayicon.printer.poscommand.AbstractPosCommand;

import java.nio.charset.StandardCharsets;

public class DATAMATRIXCommand extends AbstractPosCommand {

	@Override
	public byte[] getPosCommand(String... params) {
		try {
			StringBuilder sb = new StringBuilder("");
			ImagenCodigo imagenCodigo = new ImagenCodigo(params[0],params[1], params[2],params[4]);
			// params[3] picks the rendering: "0" uses getImagenPunto, any other value uses
			// getImagenTermica.
			if ("0".equals(params[3])) {
				sb.append(imagenCodigo.getImagenPunto());
			}else{
				sb.append(imagenCodigo.getImagenTermica());
			}
			// ISO-8859-1 turns each char from 0 to 255 into exactly one byte.
			byte[] bytes = sb.toString().getBytes(StandardCharsets.ISO_8859_1);
		    return bytes;
		} catch (Exception e) {
			e.printStackTrace();
			
			byte[] bytes = new byte[] { 0X0A };
		    return bytes;
		}
	}

}
