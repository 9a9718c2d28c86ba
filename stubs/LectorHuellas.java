/*
 * Stand-in for the fingerprint reader's service: no reader device is rebuilt here. It listens on
 * localhost:1024 and answers the program's requests with the data of the files named on its
 * command line. Run: java stubs/LectorHuellas.java ISO_FILE WSQ_FILE CALIDAD
 * (CALIDAD is ALTA, MEDIA, BAJA or FALLIDA).
 *   <IDENTIFIQUESE>    -> <IDVC_OK>
 *   <RETORNE_ISO>      -> <Base64(ISO)|CALIDAD>
 *   <RETORNE_WSQ_ISO>  -> <Base64(WSQ)|Base64(ISO)|CALIDAD>
 * A file that does not exist gives <DEDO_NO_DETECTADO>; any other request gives <ERROR>.
 */
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public class LectorHuellas {

    public static void main(String[] args) throws Exception {
        try (ServerSocket servidor = new ServerSocket(1024, 50, InetAddress.getByName("localhost"))) {
            System.out.println("Lector de huellas escuchando en localhost:1024");
            while (true) {
                try (Socket cliente = servidor.accept()) {
                    // The request comes with no line end: it is read up to its closing '>'.
                    InputStream entrada = cliente.getInputStream();
                    StringBuilder trama = new StringBuilder();
                    int c;
                    while ((c = entrada.read()) != -1) {
                        trama.append((char) c);
                        if (c == '>') break;
                    }
                    String respuesta = responder(trama.toString(), args);
                    System.out.println(trama + " -> " + (respuesta.length() > 60 ? respuesta.substring(0, 60) + "..." : respuesta));
                    PrintStream salida = new PrintStream(cliente.getOutputStream());
                    salida.print(respuesta + "\n");
                    salida.flush();
                }
            }
        }
    }

    private static String responder(String trama, String[] args) throws Exception {
        if ("<IDENTIFIQUESE>".equals(trama)) {
            return "<IDVC_OK>";
        } else if ("<RETORNE_ISO>".equals(trama)) {
            return Files.exists(Path.of(args[0])) ? "<" + leer(args[0]) + "|" + args[2] + ">" : "<DEDO_NO_DETECTADO>";
        } else if ("<RETORNE_WSQ_ISO>".equals(trama)) {
            return Files.exists(Path.of(args[0])) && Files.exists(Path.of(args[1]))
                    ? "<" + leer(args[1]) + "|" + leer(args[0]) + "|" + args[2] + ">" : "<DEDO_NO_DETECTADO>";
        }
        return "<ERROR>";
    }

    private static String leer(String archivo) throws Exception {
        return Base64.getEncoder().encodeToString(Files.readAllBytes(Path.of(archivo)));
    }
}
