/*
 * Contract for the server's paths: parameters in, response text out, with a TrayIconException
 * producing a 500.
 */
package com.bravinix.incuba.trayicon.server.handler;

import java.util.Map;

/**
 * Answers one path of the service with the request's parameters.
 */
public abstract class BaseHandler {
  public abstract String process(Map<String, String> parametros);
}
