/*
 * Common state for printers: the target Impresora, its raw data and the parsed command list.
 * Subclasses implement init, configure, print and parser, and build their byte jobs with append.
 */
package com.bravinix.incuba.trayicon.printer;

import com.bravinix.incuba.trayicon.printer.poscommand.AbstractPosCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.Command;

import java.util.List;

/**
 * Base of the printers that FactoryPrinter hands out: configure with a printer and its data, then
 * print.
 */
public abstract class AbstractPrinter {

	protected String data;
	protected Impresora impresora;
	protected List<Command> listaComandos;

	public abstract void init(Impresora impresora);

	public abstract void configure(Impresora impresora, String data);

	public abstract void print();

	public abstract List<Command> parser(String data);

	public byte[] append(byte[] a, byte[] b) {
		return AbstractPosCommand.append(a, b);
	}
}
