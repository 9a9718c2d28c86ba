/*
 * Checks the server over plain HTTP and over TLS. Each test starts its own server on PUERTO and
 * stops it in finally, so the port is free for the next test. The TLS client trusts only the
 * certificates in the bundled keystore, so the request succeeds only if the server presents that
 * certificate and it is valid for localhost.
 */
package com.bravinix.incuba.trayicon.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;

public class DatacenterHTTPServerTest {

  private HttpResponse<String> get(HttpClient cliente, String url) throws Exception {
    return cliente.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
  }

  @Test
  public void estadoPorHttpYRutaDesconocida() throws Exception {
    DatacenterHTTPServer server = new DatacenterHTTPServer(false);
    server.start();
    try {
      // /estado answers "ok" with the CORS header, and an unregistered path gives 404.
      HttpResponse<String> respuesta = get(HttpClient.newHttpClient(), "http://localhost:" + DatacenterHTTPServer.PUERTO + "/estado");
      assertEquals(200, respuesta.statusCode());
      assertEquals("ok", respuesta.body());
      assertEquals("*", respuesta.headers().firstValue("Access-Control-Allow-Origin").get());
      assertEquals(404, get(HttpClient.newHttpClient(), "http://localhost:" + DatacenterHTTPServer.PUERTO + "/otra").statusCode());
    } finally {
      server.stop();
    }
  }

  @Test
  public void estadoPorHttpsConfiandoEnElKeystore() throws Exception {
    KeyStore keystore = KeyStore.getInstance("PKCS12");
    try (InputStream entrada = getClass().getResourceAsStream(DatacenterHTTPServer.KEYSTORE)) {
      keystore.load(entrada, DatacenterHTTPServer.KEYSTORE_CLAVE.toCharArray());
    }
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    tmf.init(keystore);
    SSLContext ssl = SSLContext.getInstance("TLS");
    // Null key managers mean the client sends no certificate; only what it trusts is configured.
    ssl.init(null, tmf.getTrustManagers(), null);

    DatacenterHTTPServer server = new DatacenterHTTPServer(true);
    server.start();
    try {
      HttpResponse<String> respuesta = get(HttpClient.newBuilder().sslContext(ssl).build(), "https://localhost:" + DatacenterHTTPServer.PUERTO + "/estado");
      assertEquals("ok", respuesta.body());
    } finally {
      server.stop();
    }
  }
}
