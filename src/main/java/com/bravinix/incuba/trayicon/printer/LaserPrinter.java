/*
 * Prints a laser page by drawing positioned text with Java2D. configure stores the printer and the
 * raw data. print builds a job on paper with 5-point margins, wraps the data in LaserPrintable,
 * points the job at the service found by the printer's full installation name and prints.
 * LaserPrintable parses the data once, at construction, into rows of x offset, y offset and text,
 * and draws them all on a single page. parser is not used by this class and returns null.
 */
package com.bravinix.incuba.trayicon.printer;

import com.bravinix.incuba.trayicon.printer.poscommand.Command;
import com.bravinix.incuba.trayicon.printer.poscommand.Parser;
import com.bravinix.incuba.trayicon.printer.util.ImpresionException;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.List;

import javax.print.PrintService;

public class LaserPrinter extends AbstractPrinter {

	boolean imprimio = false;
	
	@Override
	public void init(Impresora impresora) {
		
	}

	@Override
	public void configure(Impresora impresora, String data) {
		this.impresora = impresora;
		this.data = data;
	}

	@Override
	public void print() {
		PrinterJob job = PrinterJob.getPrinterJob();
        PageFormat pf = job.defaultPage();
        
        Paper paper = new Paper();
        double margin = 5;
        
        // A new Paper defaults to US Letter, 612 by 792 points, so the imageable area becomes 602
        // by 782 starting at (5,5).
        paper.setImageableArea(margin, margin, paper.getWidth() - margin * 2, paper.getHeight() - margin * 2);
        pf.setPaper(paper);
        
        // Parsing happens here, before the try, so an exception from parsing escapes without being
        // wrapped in ImpresionException.
        Printable printObj = new LaserPrintable(this.data);
        job.setPrintable(printObj, pf);
        
        try {
    		this.imprimio = false;
    		PrintService impresora;
    		impresora = PrintServiceUtils.getPrintService(this.impresora.getNombreInstalacionFull());        	
	    	job.setPrintService(impresora);
	    	
			// Failures in lookup or printing are logged and rethrown as ImpresionException.
			// imprimio stays false in that case.
			job.print();
    		this.imprimio = true;
    		
		} catch (Exception e) {
			System.out.println("ERROR IMPRIMIENDO: " + e.getMessage());
			throw new ImpresionException("Error Imprimiendo la transaccion", e);
		}
		
	}

	
	class LaserPrintable implements Printable {
		private String trama;
		private  String[][] arregloDatos;
		/**
		 * These defaults apply when no configuration command is found: offset 0,0, font size 9,
		 * font Arial.
		 */
		private Integer posX = 0, posY = 0, fontSize = 9;
		private String fontType = "Arial";
		
		public LaserPrintable(String trama) {
			this.setTrama(trama);			
			this.parseTrama();
		}
		
		/**
		 * The first command, if it has exactly 4 params, configures posX, posY, fontSize and
		 * fontType. Every other command becomes a text row. The array has one slot per command, so
		 * after a configuration command its last slot stays null and is skipped when printing.
		 */
		private void parseTrama() {
	        List<Command> listaComandos = Parser.laserToCommandList(this.getTrama());
	        this.arregloDatos = new String[listaComandos.size()][];
	        
	        int index = 0;
	        boolean configuracionPendiente = true;
	        for (Command c: listaComandos) {
	        	try {
	        		// A 4-param command counts as configuration only while no text row is stored
	        		// yet and no earlier configuration was tried. Any later one becomes a text row
	        		// that keeps only its first three params.
	        		if (c.getParams().length == PrintServiceUtils.LASER_COMANDO_POS_CONFIGURACION_CAMPOS 
	        				&& index == 0
	        				&& configuracionPendiente) {
	        			try {
							this.validateData(c.getParams(), PrintServiceUtils.LASER_COMANDO_POS_CONFIGURACION_CAMPOS);
		        			// A non-numeric value throws NumberFormatException and is caught
		        			// below, keeping fields already set. For example "10","x" gives posX
		        			// 10 while posY stays 0.
		        			posX = c.getParams()[0] != null ? new Integer(c.getParams()[0]) : posX;
		        			posY = c.getParams()[1] != null ? new Integer(c.getParams()[1]) : posY;
		        			fontSize = c.getParams()[2] != null ? new Integer(c.getParams()[2]) : fontSize;
		        			fontType = c.getParams()[3] != null ? c.getParams()[3] : fontType;
		        			
		        			configuracionPendiente = false;
						} catch (Exception e) {
							configuracionPendiente = false;
							System.out.println("Error en el comando de configuración");
						}
	        		}
	        		else {
	        			// The row is padded or cut to three entries: x offset, y offset, text.
	        			this.arregloDatos[index] = this.getCorrectArray(c.getParams(), PrintServiceUtils.LASER_COMANDO_POS_GENERAL_CAMPOS);
		        		index++;
	        		}
	        		
	        	}catch(Exception e) {
	        		System.out.println("ERROR: Al comando le falta el parametro [" + e.getMessage() + "]");
	        	}
	        	
	        }
		}

		@Override
		public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
			
			// Only page 0 exists, so every row is drawn on one page however far down it lies.
			if (pageIndex > 0) { 
			   return(NO_SUCH_PAGE); 
			 } 
			 else { 
			   Graphics2D g2d = (Graphics2D)graphics; 
			   // Shifting the origin makes all coordinates relative to the imageable area, that
			   // is, inside the margins.
			   g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
			   
			   Font font =  new Font(this.fontType, Font.PLAIN, this.fontSize);
			   graphics.setFont(font);
			   
			   Integer x = this.posX, y = this.posY;
			   for (String[] dato: this.arregloDatos) {
				   try {
					   // The text at index 2 is drawn at (posX + row x, posY + row y). With posX
					   // 10 and posY 5, the row ["20","30","Total"] lands at (30,35). A null slot
					   // or a non-numeric offset throws here and the row is only logged.
					   graphics.drawString(dato[PrintServiceUtils.LASER_COMANDO_POS_GENERAL_CAMPOS - 1]
					   		, x + (new Integer(dato[0])), y + (new Integer(dato[1])));
				   }catch(Exception e ) {
					   System.out.println("Error obtenenitendo posicion: " + e.getMessage());
				   }
			   }
			   
			   return(PAGE_EXISTS); 
			 } 
			
		}

		public void setTrama(String trama) {
			this.trama = trama;
		}

		public String getTrama() {
			return trama;
		}
		
		/**
		 * Reads the first count params and throws when the array is shorter or null.
		 */
		public void validateData(String[] params, int count) throws Exception {
			try {
				for (int i = 0; i < count; i++) {
					String value = params[i];
				}				
			}catch(Exception e) {
				throw e;
			}
			
		}
		
		/**
		 * Missing entries become empty strings: ["5","7"] with count 3 gives ["5","7",""], and a
		 * null array gives three empty strings.
		 */
		private String[] getCorrectArray(String[] params, int count) throws Exception{
			String[] res = new String[count];
			for (int i = 0; i < count; i++) {
				try {
					res[i] = params[i];
				}catch(Exception e) {
					res[i] = "";
				}				
			}
			
			return res;
		}
	}
	

	 

	@Override
	public List<Command> parser(String data) {
		return null;
	}

}
