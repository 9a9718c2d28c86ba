/*
 * Prints POS data either as a parsed stream of command bytes or as plain UTF-8 text. configure
 * must run before print: it stores the printer and the data and, when the data holds "@{", parses
 * it into listaComandos and sets withCommands. print then sends either the joined command bytes or
 * the text with each "~" turned into CRLF. For printers whose type code is VALIDADORA, the text
 * path also sends a cut command afterwards. Any failure in either step is rethrown as
 * ImpresionException.
 */
package com.bravinix.incuba.trayicon.printer;

import com.bravinix.incuba.trayicon.printer.poscommand.Command;
import com.bravinix.incuba.trayicon.printer.poscommand.FactoryPosCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.Parser;
import com.bravinix.incuba.trayicon.printer.util.ImpresionException;
import com.bravinix.incuba.trayicon.printer.util.StringHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.print.DocFlavor;

public class DefaultPrinter extends AbstractPrinter {
	
	/**
	 * Set by configure and read by print to choose between the command path and the text path.
	 */
	boolean withCommands = false;
	boolean imprimio = false;
	
	@Override
	public void init(Impresora impresora) {
	}

	@Override
	public void configure(Impresora impresora, String data) {
		super.data = data;
		super.impresora = impresora;
		
		try {
			// Only data containing "@{" goes through the command parser. If parsing throws, the
			// print fails with an ImpresionException.
			if (withCommans(super.data)) {
				super.listaComandos = Parser.commandToCommandList(super.data, super.impresora);
				withCommands = true;
			}
			else {
				withCommands = false;
			}
		} catch (Exception e) {
			throw new ImpresionException("Advertencia Imprimiendo la transaccion", e);
		}

	}


	/**
	 * Splits data on "~" and builds one Command per entry. Each entry loses its first character
	 * and everything from its last "}". The code is the text before the first "(", and the params
	 * are the text between that "(" and the last ")", split on "|". For example "{X(1|2)}" becomes
	 * code "X" with params ["1","2"]. An entry with no "}" throws out of the loop.
	 */
	@Override
	public List<Command> parser(String data) {
		List<Command> listaComandos = new LinkedList<>();
		
		String trama = data;
		String[] comandos = StringHelper.parseDividedStringIntoArray("~", trama);
		
		for (String entry: comandos) {
			Command command = new Command();
			entry = entry.substring(1, entry.lastIndexOf(PrintServiceUtils.C_LLAVE_DERECHO));
			
			try {
				command.setCode(entry.substring(0, entry.indexOf(PrintServiceUtils.C_PARENTESIS_IZQUIERDO)));
				command.setParams(entry.substring((entry.indexOf(PrintServiceUtils.C_PARENTESIS_IZQUIERDO) + 1), entry.lastIndexOf(PrintServiceUtils.C_PARENTESIS_DERECHO)).split("\\|"));
			} catch (Exception ex){
				// With no "(" the substring end is -1 and throws, so the whole entry becomes the
				// code and there are no params.
				command.setCode(entry);
				command.setParams(new String[0]);
			}
			
			try {
				command.setComando(FactoryPosCommand.get(command, impresora).getPosCommand(command.getParams()));
			}
			catch(Exception ex) {
				// A command the factory cannot build contributes no bytes instead of failing the
				// whole list.
				command.setComando(new byte[0]);
			}
			listaComandos.add(command);
		}
		
		return listaComandos;
	}
	
	public boolean withCommans(String msg) {
		if (msg.indexOf(PrintServiceUtils.C_ARROBA + PrintServiceUtils.C_LLAVE_IZQUIERDO) == -1)
			return false;

		return true;
	}
	
	@Override
	public void print() {
    	try {
    		// imprimio becomes true only after every send below has returned without throwing.
    		this.imprimio = false;
    		if (withCommands) {
    			ExecutePrint.execute(impresora, this.getCommandByteArray(listaComandos), DocFlavor.BYTE_ARRAY.AUTOSENSE);
    		}
    		else {
    			// This overwrites the stored data. "~" is not special in a regex, so each tilde
    			// becomes a CRLF line break.
    			super.data = super.data.replaceAll(PrintServiceUtils.C_VIRGULILLA, "\r\n");
    			
    	    	InputStream is = new ByteArrayInputStream(super.data.getBytes("UTF-8"));
    			ExecutePrint.execute(impresora, is, DocFlavor.INPUT_STREAM.AUTOSENSE);

    			/**
    			 * En este codigo se pone el comando para cortar la sabana de pagos de la validadora.
    			 */
    			if(impresora.getTipoCodigo().equals(PrintServiceUtils.CODIGO_VALIDADORA)) {
    				// The cut is parsed from POS_CUT and sent as a second, separate print job
    				// after the text.
    				ExecutePrint.execute(impresora,
   						this.getCommandByteArray(Parser.commandToCommandList(PrintServiceUtils.POS_CUT, impresora)),
   						DocFlavor.BYTE_ARRAY.AUTOSENSE);
    			}
    			
    		}
    		
    		this.imprimio = true;
		} catch (Exception e) {
			throw new ImpresionException("Advertencia Imprimiendo la transaccion", e);
		}
	}
	
	
	
	/**
	 * Concatenates each command's bytes in list order using the inherited append. An empty list
	 * yields an empty array.
	 */
	public byte[] getCommandByteArray(List<Command> listaComandos) {
		byte[] bytes = new byte[0];
    	for (Command comando: listaComandos) {
    		bytes = this.append(bytes, comando.getComando());
    	}
		
		return bytes;
	}
}
