/*
 * Attaches a file handler to the shared "app" logger and then builds the tray icon on the Swing
 * event thread. Other classes write to that same logger through the static log helpers.
 */
package com.bravinix.incuba.trayicon.core;

import com.bravinix.incuba.trayicon.core.log.CustomFormatter;
import com.bravinix.incuba.trayicon.core.log.DateFileHandler;
import com.bravinix.incuba.trayicon.core.log.ErrorUtils;
import com.bravinix.incuba.trayicon.gui.SuperFlexTrayIcon;

import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class Main {

	private static final Logger _log = Logger.getLogger("app");

	public Main() {
	}

	/**
	 * Log errors.
	 */
	public static void log(Exception ex) {
		// Logging failures are swallowed, so a call to log never throws back to the caller.
		try {
			_log.info(ErrorUtils.getStackTrace(ex));
		} catch (Exception e) {
		}
	}

	/**
	 * Log messages.
	 */
	public static void log(String msg) {
		try {
			_log.info(msg);
		} catch (Exception e) {
		}
	}

	public static void main(String[] args) {
		try {
			Handler handler = new DateFileHandler("incuba%d.log", 10 * 1024 * 1024, 30, true);
			handler.setFormatter(new CustomFormatter());
			_log.addHandler(handler);
		} catch (Exception e) {
			// If the handler can't be created, startup still goes on and the "app" logger keeps
			// only its default handlers.
			e.printStackTrace();
		}

		// The tray icon is built on the event dispatch thread because its constructor shows Swing
		// dialogs.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					new SuperFlexTrayIcon();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
