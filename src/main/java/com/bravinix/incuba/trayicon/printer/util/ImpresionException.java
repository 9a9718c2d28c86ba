/*
 * Printing-specific TrayIconException that passes a message and the underlying exception up to
 * TrayIconException.
 */
package com.bravinix.incuba.trayicon.printer.util;

import com.bravinix.incuba.trayicon.core.TrayIconException;

@SuppressWarnings("serial")
public class ImpresionException extends TrayIconException {

  public ImpresionException(String mensaje, Exception ex) {
    super(mensaje, ex);
  }
}
