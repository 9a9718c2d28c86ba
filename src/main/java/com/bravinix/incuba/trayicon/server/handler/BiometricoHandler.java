/*
 * Captures a fingerprint through ComunicacionIDVerifyCliente, choosing between two capture calls
 * from the tipoOperacion flag and passing a quality string that defaults to "2".
 */
package com.bravinix.incuba.trayicon.server.handler;

import com.bravinix.incuba.trayicon.biometria.ComunicacionIDVerifyCliente;
import com.bravinix.incuba.trayicon.core.Main;
import com.bravinix.incuba.trayicon.core.TrayIconException;

import java.util.Map;

public class BiometricoHandler extends BaseHandler {
  @Override
  public String process(Map<String, String> parametros) {
    ComunicacionIDVerifyCliente cliente = new ComunicacionIDVerifyCliente();
    // parseBoolean gives false for a missing or non-"true" value, so without the flag the WSQ
    // capture runs.
    Boolean tipoOperacion = Boolean.parseBoolean(parametros.get("tipoOperacion"));
    String calidad = "2";
    if(parametros.containsKey("calidad")){
        calidad = parametros.get("calidad");
    }
    if (tipoOperacion != null) {
      if (tipoOperacion) {
        try {
          return cliente.capturarHuellaLector(calidad);
        } catch (Exception e) {
          Main.log(e);
          // Failures are logged and rethrown as TrayIconException carrying only the message.
          throw new TrayIconException(e.getMessage());
        }
      }else{
          try {
            return cliente.capturarHuellaLectorWSQ(calidad);
          } catch (Exception e) {
            Main.log(e);
            throw new TrayIconException(e.getMessage());
          }
      }
    }
    return null;
  }
}
