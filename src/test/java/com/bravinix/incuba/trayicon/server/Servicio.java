/*
 * Sends a form-urlencoded POST to the local service and returns the text response, as the handler
 * tests need.
 */
package com.bravinix.incuba.trayicon.server;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

/**
 * Posts a form to the service on PUERTO, as the web pages do.
 */
public class Servicio {

  public static HttpResponse<String> post(String ruta, String... nombresYValores) throws Exception {
    StringBuilder cuerpo = new StringBuilder();
    // Arguments alternate name and value, and an odd count throws ArrayIndexOutOfBoundsException.
    // Only values are encoded, so ("a", "1 2") gives a=1+2.
    for (int i = 0; i < nombresYValores.length; i += 2) {
      cuerpo.append(i == 0 ? "" : "&").append(nombresYValores[i]).append("=")
          .append(URLEncoder.encode(nombresYValores[i + 1], StandardCharsets.UTF_8));
    }
    HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + DatacenterHTTPServer.PUERTO + ruta))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(cuerpo.toString())).build();
    return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
  }
}
