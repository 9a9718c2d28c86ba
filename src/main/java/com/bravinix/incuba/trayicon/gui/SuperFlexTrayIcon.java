/*
 * Builds a system tray icon whose menu can restart the embedded DatacenterHTTPServer or exit the
 * program, then starts that server once. The server field is shared by the constructor and the
 * menu listeners. Each restart item stops the current instance, waits 500 ms, and puts a new
 * instance in the field, built with true by the HTTPS item and with false by the HTTP item. Every
 * outcome is reported to the user in a dialog.
 */
package com.bravinix.incuba.trayicon.gui;

import com.bravinix.incuba.trayicon.server.DatacenterHTTPServer;

import dorkbox.systemTray.Menu;
import dorkbox.systemTray.MenuItem;
import dorkbox.systemTray.Separator;
import dorkbox.systemTray.SystemTray;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class SuperFlexTrayIcon {

    private static final Logger _log = Logger.getLogger("app");

    private DatacenterHTTPServer server;

    private SystemTray systemTray;

    public SuperFlexTrayIcon() {
    	_log.info("Ingreso SuperFlexTrayIcon");
        // When no tray is returned, the constructor throws; the Runnable in Main catches and
        // prints that exception.
        systemTray = SystemTray.get("SysTraySuperFlex");
        if (systemTray == null) {
            // unsupported!
            _log.info("SystemTray no esta soportada");
            throw new RuntimeException("No puede ser leido SystemTray!");
        } 
        // The icon is loaded from the classpath, relative to the class loader root.
        systemTray.setImage(SuperFlexTrayIcon.class.getClassLoader().getResource("images/logo-superflex-sf.png"));
        Menu mainMenu = systemTray.getMenu();
        MenuItem reiniciarHttps = new MenuItem("Reiniciar HTTPS", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    server.stop();
                    Thread.sleep(500);

                    // If start throws here, the field already holds the new instance, and the next
                    // restart calls stop on that instance.
                    server = new DatacenterHTTPServer(true);
                    server.start();
                    JOptionPane.showMessageDialog(null, "Servidor reiniciado exitosamente.");
                } catch (Exception e1) {
                    e1.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Ha ocurrido un error. El servicio no puedo ser inicializado.");
                }
            }
        });

        MenuItem reiniciarHttp = new MenuItem("Reiniciar HTTP", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    server.stop();
                    Thread.sleep(500);

                    server = new DatacenterHTTPServer(false);
                    server.start();
                    JOptionPane.showMessageDialog(null, "Servidor reiniciado exitosamente.");
                } catch (Exception e1) {
                    e1.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Ha ocurrido un error. El servicio no puedo ser inicializado.");
                }
            }
        });

        mainMenu.add(reiniciarHttps);
        mainMenu.add(reiniciarHttp);
        mainMenu.add(new Separator());

        systemTray.getMenu().add(new MenuItem("Salir", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // System.exit ends the JVM without calling server.stop.
                systemTray.shutdown();
                System.exit(0);
            }
        }));
    	
    	
        // This runs after the menu is built, and the modal dialog it shows holds up the
        // constructor, and its final log line, until the dialog is dismissed.
        inicializarServidor();
    	_log.info("Finaliza el inicio de SuperFlexTrayIcon");
    }


    /**
     * Calling this again replaces the field without stopping the instance already running.
     */
    public void inicializarServidor() {
        try {
            server = new DatacenterHTTPServer(false);
            server.start();
            JOptionPane.showMessageDialog(null, "Servidor se a iniciado exitosamente.");
        } catch (Exception e1) {
            e1.printStackTrace();
            JOptionPane.showMessageDialog(null, "Ha ocurrido un error. El servicio no puedo ser inicializado.");
        }
    }
}
