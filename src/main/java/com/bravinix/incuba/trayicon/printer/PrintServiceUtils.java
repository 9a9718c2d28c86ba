/*
 * Shared constants and helpers for printing: message texts, command markers, delimiter characters
 * and laser field counts, plus lookups against the Java print service API. getPrintService
 * resolves a printer by name, and isAcceptingJobs checks a service's job state.
 * activeCutSheetStatus sends a fixed byte sequence through ExecutePrint.
 */
package com.bravinix.incuba.trayicon.printer;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;

public class PrintServiceUtils {
	public static final String IS_ACCEPTING_JOBS_NAME = "printer-is-accepting-jobs";
	public static final String IS_ACCEPTING_JOBS = "accepting-jobs";
	public static final String IMPRESION_EXISTOSA = "Impresión Exitosa.";
	public static final String CODIGO_VALIDADORA = "VALIDADORA";
	public static final String POS_INIT = "@{INIT}";
	/**
	 * Parsed by Parser into command bytes and sent after text on VALIDADORA printers.
	 */
	public static final String POS_CUT = "@{CUT(66~0)}";
	public static final String NO_JOBS = "La impresora se encuentra apagada o desconectada.";
	public static final String NO_PRINTER_CONFIGURED = "La impresora no está disponible.";
	/**
	 * A laser text row has three fields: x offset, y offset, text.
	 */
	public static final int LASER_COMANDO_POS_GENERAL_CAMPOS = 3;
	/**
	 * A laser configuration command has four fields: x, y, font size, font name.
	 */
	public static final int LASER_COMANDO_POS_CONFIGURACION_CAMPOS = 4;
	public static final String C_ARROBA = "@";
	public static final String C_CORCHETE_DERECHO = "]";
	public static final String C_CORCHETE_IZQUIERDO = "[";
	public static final String C_LLAVE_DERECHO = "}";
	public static final String C_LLAVE_IZQUIERDO = "{";
	public static final String C_PUNTO_Y_COMA = ";";
	public static final String C_DOS_PUNTOS = ":";
	public static final String C_PARENTESIS_DERECHO = ")";
	public static final String C_PARENTESIS_IZQUIERDO = "(";
	/**
	 * Separates commands in POS data and stands for a line break in plain text.
	 */
	public static final String C_VIRGULILLA = "~";
	public static final String C_ARROBA_TARGET = "{ARROBA}";
	
	/**
	 * Returns the first service whose printer name matches exactly; with no match it throws.
	 */
	public static PrintService getPrintService(String nombreImpresora) throws Exception {
		
		AttributeSet aset = new HashAttributeSet();
		aset.add(new PrinterName(nombreImpresora, null));
		PrintService impresoras[] = PrintServiceLookup.lookupPrintServices(null, aset);
		
		if (impresoras.length == 0) {
			throw new Exception("La impresora " + nombreImpresora + " no se encuentra lista.");
		}
		else {
			return impresoras[0];
		}
	}
    
	/**
	 * Throws only when the printer-is-accepting-jobs attribute is present and its text differs
	 * from accepting-jobs. A missing attribute passes, and otherwise the result is always true.
	 */
	public static boolean isAcceptingJobs( PrintServiceAttributeSet attr ) throws Exception{
		boolean value = true;
		Attribute[] attrs = attr.toArray();
		for ( Attribute unAtribute : attrs ){
			if(PrintServiceUtils.IS_ACCEPTING_JOBS_NAME.equals(unAtribute.getName())){
				if (!PrintServiceUtils.IS_ACCEPTING_JOBS.equals(unAtribute + "")) {
					throw new Exception(NO_JOBS);
				}
			}
		}
		return value;
	}
	
	public static boolean activeCutSheetStatus(Impresora impresora) throws Exception {
		boolean value = true;
		
		byte command[] = {0x1D, 0x28, 0x48, 0x02, 0x00, 0x40, 0x31};
		// The bytes go out as their own print job. The method returns true or propagates the
		// exception from execute.
		ExecutePrint.execute(impresora, command, DocFlavor.BYTE_ARRAY.AUTOSENSE);
		
		return value;

	}

	
}
