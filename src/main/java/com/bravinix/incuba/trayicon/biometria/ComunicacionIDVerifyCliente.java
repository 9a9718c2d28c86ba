package com.bravinix.incuba.trayicon.biometria;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;

/**
 * Each request opens its own connection and closes it before returning. The socket and streams are
 * instance fields, so one instance can serve only one request at a time.
 */
public class ComunicacionIDVerifyCliente {
    private Socket socketIDVeryImg = null;
    private BufferedReader sInIDVeryImg = null;	//input stream
    private PrintStream sOutIDVeryImg = null;	//output stream

    /*
     * Este metodo realiza la conexión con
     * el lector de huellas en el puerto 1024.
     */
    private void abrirConexion() throws Exception{
        // Any failure to connect is reported with the same generic communication message, and the
        // original cause is dropped.
        try{
            //Se abre la conexion con el lector de huellas
            this.socketIDVeryImg = new Socket(Constantes.HOST_LECTOR, Constantes.PUERTO_LECTOR);
            // The 30000 ms limit applies to the readLine in enviaSolicitud. A reader that never
            // answers ends in a SocketTimeoutException, which is rethrown there.
            this.socketIDVeryImg.setSoTimeout(Constantes.TIME_OUT); //tiempo máximo de espera 30 segundos
            if(this.socketIDVeryImg == null){
                throw new Exception(Constantes.ERROR_COMUNICACION_MENSAJE);
            }
        }catch(Exception e){
            throw new Exception(Constantes.ERROR_COMUNICACION_MENSAJE);
        }
    }

    /*
     * Este metodo cierra la conexión
     * con el lector de huellas.
     * Libera los recursos.
     */
    private void cerrarConexion(){
        // Closes output, then input, then the socket. The fields are nulled so the next request
        // starts from fresh objects.
        try{
            /* Limpia los streams */
            if(sOutIDVeryImg != null){
                sOutIDVeryImg.close();
            }
            sOutIDVeryImg = null;
            if(sInIDVeryImg != null){
                sInIDVeryImg.close();
            }
            sInIDVeryImg = null;
            /* Cierra el socket */
            if(socketIDVeryImg != null){
                socketIDVeryImg.close();
            }
            socketIDVeryImg = null;
        }catch(IOException ex) {
            ex.printStackTrace();
        }
    }

    /*
     * Este metodo se encarga de enviar un
     * comando al lector de huellas y devuelve
     * el resultado.
     *
     * @param trama:String
     */
    private String enviaSolicitud(String trama) throws Exception{
        // The frame is printed without a line terminator, and the reply is taken as a single line.
        // If the reader closes without sending one, readLine returns null and the request fails
        // with the communication message.
        try{
            this.abrirConexion();
            String respuesta = null;
            this.sInIDVeryImg = new BufferedReader(new InputStreamReader(this.socketIDVeryImg.getInputStream()));
            this.sOutIDVeryImg = new PrintStream(this.socketIDVeryImg.getOutputStream());
            //envia la trama
            this.sOutIDVeryImg.print(trama);
            //almacena la respuesta o resultado
            respuesta = this.sInIDVeryImg.readLine();
            if(respuesta == null){
                throw new Exception(Constantes.ERROR_COMUNICACION_MENSAJE);
            }
            //si la solicitud es la captura de huella se valida la respuesta
            if(Constantes.RETORNE_ISO.equals(trama) || Constantes.RETORNE_WSQ_ISO.equals(trama)){
                respuesta = this.validaRespuesta(respuesta);
            }
            return respuesta;
        }catch (Exception e){
            // Only the message survives the rethrow, not the type or stack. The finally block
            // still closes the connection.
            throw new Exception(e.getMessage());
        }finally{
            //Se libera los recursos
            this.cerrarConexion();
        }
    }

    /*
     * Este metodo se encarga de convertir
     * la calidad de la huella de texto
     * a su valor equivalente numerico.
     *
     * @param calidad:String
     */
    private int convierteCalidad(String calidad){
        // Lower rank means better quality: ALTA=1 up to FALLIDA=4. Unrecognized text, including
        // null, gives 0, which passes every quality check in the capture methods.
        int respuesta=0;

        if(Constantes.ALTA.equals(calidad)){
            respuesta = 1;
        }else if(Constantes.MEDIA.equals(calidad)){
            respuesta = 2;
        }else if(Constantes.BAJA.equals(calidad)){
            respuesta = 3;
        }else if(Constantes.FALLIDA.equals(calidad)){
            respuesta = 4;
        }
        return respuesta;
    }

    /*
     * Este metodo se encarga de convertir
     * la calidad en texto a su letra
     * abreviada equivalente.
     *
     * @param calidad:String
     */
    private String convierteCalidadTxt(String calidad){
        // Unrecognized text, including null, gives an empty string.
        String respuesta="";

        if(Constantes.ALTA.equals(calidad)){
            respuesta = "A";
        }else if(Constantes.MEDIA.equals(calidad)){
            respuesta = "M";
        }else if(Constantes.BAJA.equals(calidad)){
            respuesta = "B";
        }else if(Constantes.FALLIDA.equals(calidad)){
            respuesta = "F";
        }
        return respuesta;
    }

    /*
     * Este metodo se encarga de validar
     * las respuestas del lector de huellas.
     * Verifica que la respuesta recibida no
     * sea un error prediseñado.
     */
    private String validaRespuesta(String respuesta) throws Exception{
        //Se determina que tipo de error es
        if(Constantes.ERROR_DEDO.equals(respuesta)){
            // Matches the whole reply exactly. Any other reply is returned
            // unchanged, so ERROR_LECTURA and partial error text reach the callers' own checks.
            throw new Exception(Constantes.ERROR_DEDO_MENSAJE);
        }else if(Constantes.ERROR_LECTOR.equals(respuesta)){
            throw new Exception(Constantes.ERROR_LECTOR_MENSAJE);
        }else if(Constantes.ERROR_DESCONOCIDO.equals(respuesta)){
            throw new Exception(Constantes.ERROR_DESCONOCIDO_MENSAJE);
        }
        return respuesta;
    }

    /*
     * Este metodo envia la solicitud de identificacion
     * del lector de huellas para que este proceda a identificar
     * la huella sensora.
     */
    private String identificar() throws Exception{
        try{
            // Handshake on its own connection. Any reply other than IDVC_OK is treated as a
            // communication error.
            String respuesta = this.enviaSolicitud(Constantes.IDENTIFIQUESE);
            if(!(Constantes.IDENTIFICACION_CORRECTA.equals(respuesta))){
                throw new Exception(Constantes.ERROR_COMUNICACION_MENSAJE);
            }
            return Constantes.IDENTIFICACION_CORRECTA;
        }catch (Exception e){
            throw new Exception(e.getMessage());
        }
    }

    /*
     * Este metodo se encarga de obtener la plantilla de la huella
     * contenida en el lector de huellas.
     *
     * @param calidadAceptable:String
     */
    public String capturarHuellaLector(final String calidadAceptable) throws Exception{
        // Expects a reply such as "<T|MEDIA>". It is stripped to "T|MEDIA", split into
        // ["T","MEDIA"] and ranked 2. calidadAceptable is a numeric string used as an exclusive
        // bound: with "3", ranks 1 and 2 pass and BAJA (3) is rejected. A non-numeric value throws
        // NumberFormatException.
        String respuesta = "";
        int calidadHuella = 0;
        try{

            //le indica al lector que se identifique con Localhost 1024
            this.identificar();
            //le da la orden de que retorne la plantilla
            respuesta = this.enviaSolicitud(Constantes.RETORNE_ISO);
            //si se detecta que no hay dedo en el lector
            if(Constantes.ERROR_DEDO.equals(respuesta)||Constantes.ERROR_LECTOR.equals(respuesta)){ //no viene la huella
                throw new Exception(Constantes.ERROR_COMUNICACION_MENSAJE);
            }else if(Constantes.ERROR_LECTURA.equals(respuesta)){ //no se detecto huella
                throw new Exception(Constantes.ERROR_DEDO_MENSAJE);
            }else if(respuesta.indexOf(Constantes.ERROR) != -1){ //error desconocido
                throw new Exception(Constantes.ERROR_ENVIANDO_SOLICITUD_MENSAJE);
            }
            respuesta = respuesta.substring(1, respuesta.length()-1); //le quita el primer y el ultimo caracter (< >)
            // A reply without a pipe yields one element, so partes[1] throws an index exception
            // whose message is rethrown.
            String[] partes = respuesta.split(Constantes.SEPARADOR); //separa la plantilla de la calidad
            calidadHuella = this.convierteCalidad(partes[1]);
            //si la calidad de la huella obtenida no es aceptable
            if(calidadHuella >= Integer.parseInt(calidadAceptable)){
                throw new Exception(Constantes.ERROR_CALIDAD_HUELLA_MENSAJE);
            }
            return partes[0];
        }catch (Exception e){
            // Printed here, then rethrown with the message only.
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
    }
    
    /**
     * Expects three pipe-separated fields inside the brackets. The third is ranked against
     * calidadAceptable and must not be FALLIDA. Example: "<a|b|MEDIA>" returns "a|b|M".
     */
    public String capturarHuellaLectorWSQ(final String calidadAceptable) throws Exception{
        String respuesta = "";
        int calidadHuella = 0;
        try{
            //le indica al lector que se identifique con Localhost 1024
            this.identificar();
            //le da la orden de que retorne la plantilla WSQ e ISO
            respuesta = this.enviaSolicitud(Constantes.RETORNE_WSQ_ISO);
            //si se detecta que no hay dedo en el lector
            if(Constantes.ERROR_DEDO.equals(respuesta) || Constantes.ERROR_LECTOR.equals(respuesta)){ 
                throw new Exception(Constantes.ERROR_COMUNICACION_MENSAJE);
            }else if(Constantes.ERROR_LECTURA.equals(respuesta)){ //no se detecto huella
                throw new Exception(Constantes.ERROR_DEDO_MENSAJE);
            }else if(respuesta.indexOf(Constantes.ERROR) != -1){ //error desconocido
                throw new Exception(Constantes.ERROR_ENVIANDO_SOLICITUD_MENSAJE);
            }
            respuesta = respuesta.substring(1, respuesta.length()-1); //le quita el primer y el ultimo caracter (< >)
            String[] partes = respuesta.split(Constantes.SEPARADOR); //separa la plantilla de la calidad
            // split drops trailing empty strings, so "<a|b|>" gives only two parts. partes[2] then
            // throws before the empty checks below are reached.
            calidadHuella = this.convierteCalidad(partes[2]);
            
            //si la calidad de la huella obtenida no es aceptable
            if(calidadHuella >= Integer.parseInt(calidadAceptable)){
                throw new Exception(Constantes.ERROR_CALIDAD_HUELLA_MENSAJE);
            }
            
            //si hubo problema al leer la huella
            if(Constantes.FALLIDA.equals(partes[2])){
                throw new Exception(Constantes.ERROR_LECTURA_FALLIDA);
            }
            
            //validación de empty
            if("".equals(partes[0])){
                throw new Exception(Constantes.ERROR_LECTURA_FALLIDA);
            }
            
            if("".equals(partes[1])){
                throw new Exception(Constantes.ERROR_LECTURA_FALLIDA);
            }
            
            if("".equals(partes[2])){
                throw new Exception(Constantes.ERROR_LECTURA_FALLIDA);
            }
                        
            // Joins with the literal pipe. The escaped form in SEPARADOR is only for split.
            return partes[0]+Constantes.SEPARADOR_PRIMER_NIVEL+partes[1]+Constantes.SEPARADOR_PRIMER_NIVEL+this.convierteCalidadTxt(partes[2]);
        }catch (Exception e){
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
    }
}
