package com.bravinix.incuba.trayicon.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Prints through the CUPS raw queue CAJA (stubs/impresora.sh), whose device is
 * socket://127.0.0.1:9100: this test listens there as the printer.
 */
public class PrinterHandlerTest {

  /**
   * Records are split on ';': the 2nd field is the name a template starts with, the 9th the CUPS
   * queue (errores swaps it for NO_EXISTE), and the 10th the printer type (POS or LASER).
   */
  private static final String POS = "1;CAJA01;Caja;1;EPSON;Epson;Termica;USB;CAJA;POS;*;N";
  /**
   * Differs from POS in its name and its empty 11th field; textoEnValidadoraYCorteAparte shows its
   * cut arriving as a second job.
   */
  private static final String VALIDADORA = "2;VALIDADORA;Validadora;1;EPSON;Epson;Termica;USB;CAJA;POS;;N";
  private static final String LASER = "3;LASER01;Laser;2;HP;HP;Laser;USB;CAJA;LASER;*;N";

  private static DatacenterHTTPServer server;
  private static ServerSocket impresora;
  /**
   * Unbounded queue filled by the printer thread, one entry per connection, and read by
   * siguienteTrabajo.
   */
  private static final BlockingQueue<byte[]> trabajos = new LinkedBlockingQueue<byte[]>();

  @BeforeAll
  public static void iniciar() throws Exception {
    impresora = new ServerSocket(9100, 50, InetAddress.getByName("127.0.0.1"));
    Thread hilo = new Thread(() -> {
      while (true) {
        try (Socket trabajo = impresora.accept()) {
          // readAllBytes returns only when the sender closes the connection, so each entry is one
          // whole job.
          trabajos.add(trabajo.getInputStream().readAllBytes());
        } catch (Exception e) {
          return;
        }
      }
    });
    hilo.setDaemon(true);
    hilo.start();
    server = new DatacenterHTTPServer(false);
    server.start();
  }

  @AfterAll
  public static void terminar() throws Exception {
    server.stop();
    impresora.close();
  }

  private HttpResponse<String> imprimir(String impresoras, String template, boolean reImpresion) throws Exception {
    trabajos.clear();
    return Servicio.post("/printer", "impresoras", impresoras,
        "template", Base64.getEncoder().encodeToString(template.getBytes(StandardCharsets.UTF_8)),
        "reImpresion", String.valueOf(reImpresion));
  }

  private byte[] siguienteTrabajo() throws Exception {
    byte[] trabajo = trabajos.poll(30, TimeUnit.SECONDS);
    assertTrue(trabajo != null, "la impresora no recibio el trabajo");
    return trabajo;
  }

  @Test
  public void comandosPos() throws Exception {
    // {INIT} gives ESC @, {NT(text)} the text's bytes, {LF} 0x0A, {CUT(66~0)} GS V 66 0 and
    // {CUT(1)} GS V 1, with '~' separating a command's arguments.
    HttpResponse<String> respuesta = imprimir(POS, "CAJA01;@{INIT}@{NT(Total 10)}@{LF}@{CUT(66~0)}@{CUT(1)}", false);
    assertEquals("Transacción impresa correctamente.", respuesta.body());
    assertArrayEquals(new byte[] { 0x1B, 0x40, 'T', 'o', 't', 'a', 'l', ' ', '1', '0', 0x0A, 0x1D, 0x56, 66, 0, 0x1D, 0x56, 1 },
        siguienteTrabajo());
  }

  @Test
  public void textoEnValidadoraYCorteAparte() throws Exception {
    assertEquals(200, imprimir(VALIDADORA, "VALIDADORA;Linea 1~Linea 2", false).statusCode());
    // A template with no @{...} commands is plain text, and '~' becomes CRLF between lines.
    assertEquals("Linea 1\r\nLinea 2", new String(siguienteTrabajo(), StandardCharsets.UTF_8));
    assertArrayEquals(new byte[] { 0x1D, 0x56, 66, 0 }, siguienteTrabajo());
  }

  @Test
  public void reImpresionMarcaCopia() throws Exception {
    // With reImpresion true, %%COPIA%% becomes "(COPIA)" and the lines between the NO_COPIA
    // markers are dropped. With false, %%COPIA%% becomes empty and only the markers go.
    String template = "CAJA01;Ticket %%COPIA%%~%%NO_COPIA_INICIO%%Firma~%%NO_COPIA_FINAL%%Fin";
    imprimir(POS, template, true);
    assertEquals("Ticket (COPIA)\r\nFin", new String(siguienteTrabajo(), StandardCharsets.UTF_8));
    imprimir(POS, template, false);
    assertEquals("Ticket \r\nFirma\r\nFin", new String(siguienteTrabajo(), StandardCharsets.UTF_8));
  }

  @Test
  public void paginaLaser() throws Exception {
    HttpResponse<String> respuesta = imprimir(LASER, "LASER01;@{CONF(10:40:12:Arial)}@{T(5:20:Total 10)}@{T(5:40:Gracias)}", false);
    assertEquals(200, respuesta.statusCode());
    // ISO_8859_1 maps each byte to one char, so the PostScript can be searched as text.
    String pagina = new String(siguienteTrabajo(), StandardCharsets.ISO_8859_1);
    assertTrue(pagina.startsWith("%!PS-Adobe"));
    assertTrue(pagina.contains("showpage"));

    // Sin CONF cada comando es una fila; la ultima, "Gracias" en hexadecimal, tambien sale.
    imprimir(LASER, "LASER01;@{T(5:20:Total 10)}@{T(5:40:Gracias)}", false);
    assertTrue(new String(siguienteTrabajo(), StandardCharsets.ISO_8859_1).contains("<47726163696173>"));
  }

  @Test
  public void imagenDatamatrix() throws Exception {
    // 4 x 7 dots, only the first column black: one band with 0x7F in its first column.
    BufferedImage imagen = new BufferedImage(4, 7, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 7; y++) {
      for (int x = 0; x < 4; x++) {
        imagen.setRGB(x, y, x == 0 ? 0x000000 : 0xFFFFFF);
      }
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(imagen, "png", png);
    String datos = Base64.getEncoder().encodeToString(png.toByteArray());
    imprimir(POS, "CAJA01;@{DATAMATRIX(" + datos + "~0~0~0~0)}", false);
    // ESC @ and ESC 3 13 start the job. Each band is ESC * mode 0 with width 4 as low/high bytes,
    // then one byte per column and a newline; 0x7F is the first column's seven black dots. The
    // expected job has a second, all-white band, and a closing ESC @.
    assertArrayEquals(new byte[] { 0x1B, 0x40, 0x1B, 0x33, 13,
        0x1B, 0x2A, 0, 4, 0, 0x7F, 0, 0, 0, '\n',
        0x1B, 0x2A, 0, 4, 0, 0, 0, 0, 0, '\n',
        0x1B, 0x40 }, siguienteTrabajo());

    // 200 puntos de ancho caben en el byte bajo de la cabecera.
    png.reset();
    ImageIO.write(new BufferedImage(200, 7, BufferedImage.TYPE_INT_RGB), "png", png);
    imprimir(POS, "CAJA01;@{DATAMATRIX(" + Base64.getEncoder().encodeToString(png.toByteArray()) + "~0~0~0~0)}", false);
    byte[] trabajo = siguienteTrabajo();
    // 5 setup bytes, two bands of 5 header bytes, 200 column bytes and a newline, then 2 closing
    // bytes: 5 + 412 + 2 = 419.
    assertEquals(5 + 2 * (5 + 200 + 1) + 2, trabajo.length);
    assertArrayEquals(new byte[] { 0x1B, 0x2A, 0, (byte) 200, 0 }, Arrays.copyOfRange(trabajo, 5, 10));
  }

  @Test
  public void errores() throws Exception {
    // The template names a printer that is not in the list.
    HttpResponse<String> respuesta = imprimir(POS, "OTRA;@{INIT}", false);
    assertEquals(500, respuesta.statusCode());
    assertEquals("Impresora: OTRA, La impresora no está disponible.", respuesta.body());

    // An unknown CUPS queue makes the job fail with the generic warning.
    respuesta = imprimir(POS.replace(";CAJA;", ";NO_EXISTE;"), "CAJA01;@{INIT}", false);
    assertEquals(500, respuesta.statusCode());
    assertEquals("Advertencia Imprimiendo la transaccion", respuesta.body());

    // An unclosed @{ gives the same generic warning.
    respuesta = imprimir(POS, "CAJA01;@{INIT}@{NT(Hola)", false);
    assertEquals(500, respuesta.statusCode());
    assertEquals("Advertencia Imprimiendo la transaccion", respuesta.body());

    // An unknown type produces a message that names it.
    respuesta = imprimir(POS.replace(";POS;", ";OTRO;"), "CAJA01;@{INIT}", false);
    assertEquals(500, respuesta.statusCode());
    assertEquals("Tipo de impresora OTRO no encontrada.", respuesta.body());
  }
}
