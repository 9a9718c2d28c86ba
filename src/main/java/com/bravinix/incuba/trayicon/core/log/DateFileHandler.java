/*
 * Opens a log file named for the day the handler is built; the date is fixed then, so a process
 * running past midnight keeps the same file.
 */
package com.bravinix.incuba.trayicon.core.log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;

/**
 * FileHandler whose pattern takes the current date in place of %d, e.g. incuba%d.log gives
 * incuba20261216.log. One file a day: with a count above 1 FileHandler would add a generation
 * number to that name, so count is not passed on.
 */
public class DateFileHandler extends FileHandler {

	public DateFileHandler(String pattern, int limit, int count, boolean append) throws IOException {
		// String.replace swaps every %d, and FileHandler still expands its own tokens such as %h
		// and %t; a limit of 0 means no size limit.
		super(pattern.replace("%d", new SimpleDateFormat("yyyyMMdd").format(new Date())), limit, 1, append);
	}
}
