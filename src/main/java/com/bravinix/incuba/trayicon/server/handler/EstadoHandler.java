/*
 * Answers every request with "ok" after logging it, reading no parameters.
 */
package com.bravinix.incuba.trayicon.server.handler;

import com.bravinix.incuba.trayicon.core.Main;

import java.util.Map;

public class EstadoHandler extends BaseHandler {
  @Override
  public String process(Map<String, String> parametros) {
    Main.log("ok");
    return "ok";
  }
}
