package com.bravinix.incuba.trayicon.printer.poscommand;

import com.bravinix.incuba.trayicon.printer.Impresora;
import com.bravinix.incuba.trayicon.printer.util.StringHelper;

import java.util.LinkedList;
import java.util.List;

public class Parser {

	public static List<Command> commandToCommandList(String texto, Impresora impresora){
		List<Command> listaComandos = new LinkedList<Command>();
		// Literal @ inside a command travels as {ARROBA} and is restored only after this split.
		String[] comandos = StringHelper.parseDividedStringIntoArray("@", texto);
		for (String a: comandos){
			Command e = new Command();
			a = a.replace("{ARROBA}", "@");
			// Drops the first character and everything from the last "}"; a chunk without "}"
			// throws out of the whole method.
			a = a.substring(1,a.lastIndexOf("}"));
			try{
				// Without "(" this throws, and the catch keeps the whole text as code with no
				// parameters.
				e.setCode(a.substring(0, a.indexOf("(")));
				e.setParams(a.substring(a.indexOf("(")+1,a.lastIndexOf(")")).split("\\~"));
			}catch(Exception ex){
				e.setCode(a);
				e.setParams(new String[]{});
			}
			try{				
				// Unknown codes and builder failures leave an empty comando but keep the command
				// in the list, in input order.
				e.setComando(FactoryPosCommand.get(e, impresora).getPosCommand(e.getParams()));
				
			}catch(Exception ex){
				e.setComando(new byte[]{});
			}
			listaComandos.add(e);
		}
		return listaComandos;
	}
	
	public static List<Command> laserToCommandList(String texto){
		List<Command> listaComandos = new LinkedList<Command>();
		String[] comandos = StringHelper.parseDividedStringIntoArray("@", texto);
		for (String a: comandos){
			Command e = new Command();
			a = a.replace("{ARROBA}", "@");
			a = a.substring(1,a.lastIndexOf("}"));
			try{
				e.setCode(a.substring(0, a.indexOf("(")));
				// Laser parameters are split on ":" instead of "~", and comando is always left
				// empty.
				e.setParams(a.substring(a.indexOf("(")+1,a.lastIndexOf(")")).split("\\:"));
			}catch(Exception ex){
				e.setCode(a);
				e.setParams(new String[]{});
			}
			try{
				e.setComando(new byte[]{});
			}catch(Exception ex){
				ex.printStackTrace();
				e.setComando(new byte[]{});
			}
			listaComandos.add(e);
		}
		return listaComandos;
	}
}
