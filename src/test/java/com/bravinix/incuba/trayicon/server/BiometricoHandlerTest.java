/*
 * Runs the /biometrico path end to end against a real server on PUERTO and a fake reader socket
 * opened per test with canned replies. Each test posts tipoOperacion and calidad through Servicio
 * and checks the status and body. The server is shared by the whole class, while the reader port
 * is taken and freed around each test, so these tests cannot run in parallel with each other or
 * with other users of these ports.
 */
package com.bravinix.incuba.trayicon.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravinix.incuba.trayicon.biometria.Constantes;

import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The test listens on localhost:1024 as the reader's service and gives the capture replies.
 */
public class BiometricoHandlerTest {

  private static DatacenterHTTPServer server;
  private ServerSocket lector;
  private Thread hilo;

  @BeforeAll
  public static void iniciar() throws Exception {
    server = new DatacenterHTTPServer(false);
    server.start();
  }

  @AfterAll
  public static void terminar() {
    server.stop();
  }

  @AfterEach
  public void cerrarLector() throws Exception {
    // sinLector never opens a reader, so lector stays null. Closing the socket makes accept throw,
    // the thread returns, and join waits for it, leaving the port free for the next test.
    if (lector != null) {
      lector.close();
      hilo.join();
    }
  }

  /**
   * Answers <IDVC_OK> to <IDENTIFIQUESE>, the given replies to the two capture requests.
   */
  private void lector(String respuestaIso, String respuestaWsqIso) throws Exception {
    lector = new ServerSocket(Constantes.PUERTO_LECTOR, 50, InetAddress.getByName(Constantes.HOST_LECTOR));
    hilo = new Thread(() -> {
      while (true) {
        try (Socket cliente = lector.accept()) {
          InputStream entrada = cliente.getInputStream();
          StringBuilder trama = new StringBuilder();
          int c;
          // Stops before '>' and drops it, so trama is, for example, "<IDENTIFIQUESE" with no
          // closing bracket.
          while ((c = entrada.read()) != -1 && c != '>') {
            trama.append((char) c);
          }
          // Any request other than identification or ISO gets the WSQ reply, which covers
          // <RETORNE_WSQ_ISO>.
          String respuesta = "<IDENTIFIQUESE".contentEquals(trama) ? "<IDVC_OK>"
              : "<RETORNE_ISO".contentEquals(trama) ? respuestaIso : respuestaWsqIso;
          // With autoflush on, the newline pushes the reply out before try-with-resources closes
          // the socket.
          new PrintStream(cliente.getOutputStream(), true).print(respuesta + "\n");
        } catch (Exception e) {
          // Runs once cerrarLector closes the server socket and ends the thread.
          return;
        }
      }
    });
    // Daemon, so a thread still blocked in accept cannot keep the JVM alive.
    hilo.setDaemon(true);
    hilo.start();
  }

  private HttpResponse<String> capturar(String tipoOperacion, String calidad) throws Exception {
    return Servicio.post("/biometrico", "tipoOperacion", tipoOperacion, "calidad", calidad);
  }

  @Test
  public void plantillaIso() throws Exception {
    // "true" asks for the ISO template, and an ALTA reply passes calidad 2; the body is the Base64
    // part before '|'.
    lector("<SVNPREFUQ==|ALTA>", "<ERROR>");
    HttpResponse<String> respuesta = capturar("true", "2");
    assertEquals(200, respuesta.statusCode());
    assertEquals("SVNPREFUQ==", respuesta.body());
  }

  @Test
  public void wsqIsoYCalidad() throws Exception {
    // "false" asks for WSQ and ISO, and MEDIA passes calidad 3; the answer keeps both Base64 parts
    // and the quality's first letter.
    lector("<ERROR>", "<V1NR|SVNP|MEDIA>");
    assertEquals("V1NR|SVNP|M", capturar("false", "3").body());
  }

  private void assertError(String mensaje, String tipoOperacion, String calidad) throws Exception {
    HttpResponse<String> respuesta = capturar(tipoOperacion, calidad);
    assertEquals(500, respuesta.statusCode());
    assertEquals(mensaje, respuesta.body());
  }

  @Test
  public void calidadNoAceptada() throws Exception {
    // MEDIA fails calidad 2 and BAJA fails calidad 3, with the same message.
    lector("<SVNP|MEDIA>", "<V1NR|SVNP|BAJA>");
    assertError("ERROR Calidad de huella no aceptada. Intente nuevamente.", "true", "2");
    assertError("ERROR Calidad de huella no aceptada. Intente nuevamente.", "false", "3");
  }

  @Test
  public void erroresDelLector() throws Exception {
    // Both the read error and the missing finger give the caller the missing-finger message.
    lector("<ERROR_LECTURA>", "<DEDO_NO_DETECTADO>");
    assertError("ERROR No se detecto el dedo en el lector de huellas.", "true", "2");
    assertError("ERROR No se detecto el dedo en el lector de huellas.", "false", "2");
  }

  @Test
  public void sinLector() throws Exception {
    // Nothing listens on the reader port, so the connection fails and the handler answers 500.
    assertError("ERROR en la comunicacion con el lector de huellas.", "true", "2");
  }
}
