/*
 * Holds the request frames sent to the fingerprint reader service, the exact replies the reader
 * client compares against, the quality labels, the connection settings and the error messages that
 * the client throws. Replies are mostly compared whole with equals, so each reply value here has
 * to match the service's text exactly, angle brackets included.
 */
package com.bravinix.incuba.trayicon.biometria;

public class Constantes {
   //Constantes de solicitud
    public final static String IDENTIFIQUESE = "<IDENTIFIQUESE>";
    /**
     * enviaSolicitud runs validaRespuesta only when the frame equals RETORNE_ISO or
     * RETORNE_WSQ_ISO, so changing either value also changes which requests get that check.
     */
    public final static String RETORNE_ISO = "<RETORNE_ISO>";
    public final static String RETORNE_WSQ_ISO = "<RETORNE_WSQ_ISO>";

    /**
     * identificar fails with the communication message unless the reply equals this value exactly.
     */
    public final static String IDENTIFICACION_CORRECTA = "<IDVC_OK>";

    //Constantes de error
    public final static String ERROR_DEDO = "<DEDO_NO_DETECTADO>";
    public final static String ERROR_LECTOR = "<LECTOR_NO_DETECTADO>";
    public final static String ERROR_LECTURA = "<ERROR_LECTURA>";
    public final static String ERROR_DESCONOCIDO = "<ERROR NO DOCUMENTADO: CODIGO ERROR: -1>";
    /**
     * Unlike the constants above, this is matched with indexOf, so a reply containing it anywhere
     * is rejected; "<ERROR_LECTURA>" does not contain it.
     */
    public final static String ERROR = "<ERROR>";

    //Otras constantes
    public final static String SEPARADOR = "\\|";
    public final static String SEPARADOR_PRIMER_NIVEL = "|";
    

    //Calidad aceptada
    public final static String CALIDAD_ACEPTABLE = "ALTA";
    /**
     * convierteCalidad ranks these as 1 to 4 and anything else as 0. A rank at or above the
     * numeric threshold is rejected, so a threshold of "3" accepts only ALTA and MEDIA.
     */
    public final static String ALTA = "ALTA";
    public final static String MEDIA = "MEDIA";
    public final static String BAJA = "BAJA";
    public final static String FALLIDA = "FALLIDA";

    //Conexion con el lector de huellas
    public final static String HOST_LECTOR = "localhost"; //Se identificara con LocalHost
    public final static int PUERTO_LECTOR = 1024; //El Servicio escuchara en el puerto 1024 por defecto.
    /**
     * In milliseconds, passed to setSoTimeout, so each readLine waits at most 30 seconds.
     */
    public final static int TIME_OUT = 30000; //tiempo máximo de espera 30 segundos

    //Mensajes de error
    public final static String ERROR_DEDO_MENSAJE = "ERROR No se detecto el dedo en el lector de huellas.";
    public final static String ERROR_LECTOR_MENSAJE = "ERROR No se detecto el lector de huellas. Por favor verifique la conexion.";
    public final static String ERROR_DESCONOCIDO_MENSAJE = "ERROR recibiendo la informacion del lector. Intente de nuevo.";
    public final static String ERROR_COMUNICACION_MENSAJE = "ERROR en la comunicacion con el lector de huellas.";
    public final static String ERROR_LECTURA_FALLIDA = "ERROR recibiendo la informacion del lector. Intente nuevamente";
    public final static String ERROR_CALIDAD_HUELLA_MENSAJE = "ERROR Calidad de huella no aceptada. Intente nuevamente.";
    public final static String ERROR_ENVIANDO_SOLICITUD_MENSAJE = "ERROR Error enviando solicitud.";
}
