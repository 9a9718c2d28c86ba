/*
 * Formats java.util.logging records as single text lines for the log handlers.
 */
package com.bravinix.incuba.trayicon.core.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line per record: date and time, level, message.
 */
public class CustomFormatter extends Formatter {

	@Override
	public String format(LogRecord record) {
		// A new SimpleDateFormat per call, since that class is not thread-safe; formatMessage
		// fills the record's parameters into its message.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(record.getMillis()))
				+ " " + record.getLevel() + " " + formatMessage(record) + System.lineSeparator();
	}
}
