/*
 * Matches each request by its exact path to one handler instance registered at construction, and
 * turns that handler's text or exception into an HTTP response. For POST, parseBody must run
 * before getParms, or the form fields would be missing from the parameters the handler sees. Each
 * response, including errors and 404, carries a wildcard CORS header, so pages from any origin can
 * read it.
 */
package com.bravinix.incuba.trayicon.server;

import com.bravinix.incuba.trayicon.core.Main;
import com.bravinix.incuba.trayicon.core.TrayIconException;
import com.bravinix.incuba.trayicon.server.handler.BaseHandler;
import com.bravinix.incuba.trayicon.server.handler.BiometricoHandler;
import com.bravinix.incuba.trayicon.server.handler.EstadoHandler;
import com.bravinix.incuba.trayicon.server.handler.PrinterHandler;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Local service that the web pages call: /estado, /printer and /biometrico on PUERTO, over HTTP or,
 * with https, over TLS with the certificate for localhost in KEYSTORE.
 */
public class DatacenterHTTPServer extends NanoHTTPD {

  public static final int PUERTO = 9090;
  /**
   * A classpath resource; makeSSLSocketFactory loads it as a keystore unlocked with
   * KEYSTORE_CLAVE.
   */
  public static final String KEYSTORE = "/localhost.p12";
  public static final String KEYSTORE_CLAVE = "incuba";
  private static final String TEXTO = "text/plain; charset=UTF-8";

  /**
   * Keys must equal session.getUri() exactly, so "/estado/" or "/estado/x" gives 404.
   */
  private final Map<String, BaseHandler> handlers = new HashMap<String, BaseHandler>();

  public DatacenterHTTPServer(boolean https) throws IOException {
    // Binding to localhost accepts connections from this machine only.
    super("localhost", PUERTO);
    handlers.put("/estado", new EstadoHandler());
    handlers.put("/printer", new PrinterHandler());
    handlers.put("/biometrico", new BiometricoHandler());
    if (https) {
      // Null protocols leave the TLS protocol versions at the socket's defaults.
      makeSecure(makeSSLSocketFactory(KEYSTORE, KEYSTORE_CLAVE.toCharArray()), null);
    }
  }

  /**
   * Query string and form-urlencoded body parameters go to the path's handler; its text is the
   * answer, a TrayIconException gives 500 with its message.
   */
  @Override
  public Response serve(IHTTPSession session) {
    Response respuesta;
    BaseHandler handler = handlers.get(session.getUri());
    if (handler == null) {
      respuesta = newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "No encontrado: " + session.getUri());
    } else {
      try {
        if (Method.POST.equals(session.getMethod())) {
          // The map receives whatever NanoHTTPD extracts from the body and is then dropped; only
          // the parameters are used.
          session.parseBody(new HashMap<String, String>());
        }
        respuesta = newFixedLengthResponse(Response.Status.OK, TEXTO, handler.process(session.getParms()));
      } catch (TrayIconException e) {
        // Not logged, since its message is the answer meant for the caller.
        respuesta = newFixedLengthResponse(Response.Status.INTERNAL_ERROR, TEXTO, e.getMessage());
      } catch (IOException | ResponseException e) {
        Main.log(e);
        // A body that cannot be read or parsed is logged and answered with 400.
        respuesta = newFixedLengthResponse(Response.Status.BAD_REQUEST, TEXTO, e.getMessage());
      }
    }
    respuesta.addHeader("Access-Control-Allow-Origin", "*");
    return respuesta;
  }
}
