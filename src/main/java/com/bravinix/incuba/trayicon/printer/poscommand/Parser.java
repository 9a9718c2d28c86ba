/*
 * Splits marked-up text into Command objects, one per "@"-separated entry, kept in order.
 * commandToCommandList also asks FactoryPosCommand for each command's bytes, while
 * laserToCommandList only splits and leaves the bytes empty.
 */
package com.bravinix.incuba.trayicon.printer.poscommand;

import com.bravinix.incuba.trayicon.printer.Impresora;
import com.bravinix.incuba.trayicon.printer.util.StringHelper;

import java.util.LinkedList;
import java.util.List;

public class Parser {

	public static List<Command> commandToCommandList(String texto, Impresora impresora){
		List<Command> listaComandos = new LinkedList<Command>();
		String[] comandos = StringHelper.parseDividedStringIntoArray("@", texto);
		for (String entry: comandos){
			Command command = new Command();
			// The split on "@" happens first, so {ARROBA} lets a literal @ survive inside
			// parameters.
			entry = entry.replace("{ARROBA}", "@");
			// Drops the first character and everything from the last "}": "{SPT(a~b)}" becomes
			// "SPT(a~b)", giving code "SPT" and params "a" and "b". An entry with no "}" throws
			// out of the method.
			entry = entry.substring(1,entry.lastIndexOf("}"));
			try{
				command.setCode(entry.substring(0, entry.indexOf("(")));
				command.setParams(entry.substring(entry.indexOf("(")+1,entry.lastIndexOf(")")).split("\\~"));
			}catch(Exception ex){
				// With no "(" the call substring(0, -1) throws, so the whole entry becomes the
				// code with no params.
				command.setCode(entry);
				command.setParams(new String[]{});
			}
			try{				
				command.setComando(FactoryPosCommand.get(command, impresora).getPosCommand(command.getParams()));
				
			}catch(Exception ex){
				command.setComando(new byte[]{});
			}
			listaComandos.add(command);
		}
		return listaComandos;
	}
	
	public static List<Command> laserToCommandList(String texto){
		List<Command> listaComandos = new LinkedList<Command>();
		String[] comandos = StringHelper.parseDividedStringIntoArray("@", texto);
		for (String entry: comandos){
			Command command = new Command();
			entry = entry.replace("{ARROBA}", "@");
			entry = entry.substring(1,entry.lastIndexOf("}"));
			try{
				command.setCode(entry.substring(0, entry.indexOf("(")));
				// Parameters here are split on ":" rather than "~".
				command.setParams(entry.substring(entry.indexOf("(")+1,entry.lastIndexOf(")")).split("\\:"));
			}catch(Exception ex){
				command.setCode(entry);
				command.setParams(new String[]{});
			}
			try{
				command.setComando(new byte[]{});
			}catch(Exception ex){
				ex.printStackTrace();
				command.setComando(new byte[]{});
			}
			listaComandos.add(command);
		}
		return listaComandos;
	}
}
