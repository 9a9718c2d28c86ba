/*
 * Handles a print request: builds a map of configured printers from the impresoras parameter,
 * decodes the Base64 template as UTF-8, rewrites copy markers depending on whether it is a
 * reprint, then splits the text on '|' into jobs. Each job names a printer type and its content;
 * FactoryPrinter supplies a printer from the setapos code, which is configured and then printed. A
 * failed job is swallowed as long as some job prints; the request fails only when the last job
 * fails and nothing printed before it.
 */
package com.bravinix.incuba.trayicon.server.handler;

import com.bravinix.incuba.trayicon.core.Base64;
import com.bravinix.incuba.trayicon.core.Main;
import com.bravinix.incuba.trayicon.core.TrayIconException;
import com.bravinix.incuba.trayicon.printer.AbstractPrinter;
import com.bravinix.incuba.trayicon.printer.FactoryPrinter;
import com.bravinix.incuba.trayicon.printer.Impresora;
import com.bravinix.incuba.trayicon.printer.PrintServiceUtils;
import com.bravinix.incuba.trayicon.printer.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class PrinterHandler extends BaseHandler {

  @Override
  public String process(Map<String, String> parametros) {

    try {
      HashMap<String, Impresora> mapImpresoras = new HashMap<String, Impresora>();

      // Obtengo las impresoras a utilizar
      String[] arrayImpresora = parametros.get("impresoras").split(":");
      Impresora impresora = null;
      for (String infoImpresora : arrayImpresora) {
        // Entries are separated by ':' and each needs twelve ';' fields: fields 0 and 3 must parse
        // as integers, and field 11 equal to "S" turns the adapter flag on; fewer fields throw.
        String[] arrayInfoImpresora = infoImpresora.split(";");
        impresora = new Impresora();
        impresora.setTipoId(Integer.parseInt(arrayInfoImpresora[0]));
        impresora.setTipoCodigo(arrayInfoImpresora[1]);
        impresora.setTipoNombre(arrayInfoImpresora[2]);
        impresora.setModeloId(Integer.parseInt(arrayInfoImpresora[3]));
        impresora.setModeloCodigo(arrayInfoImpresora[4]);
        impresora.setModeloNombre(arrayInfoImpresora[5]);
        impresora.setModeloDescripcion(arrayInfoImpresora[6]);
        impresora.setPuerto(arrayInfoImpresora[7]);
        impresora.setNombreInstalacion(arrayInfoImpresora[8]);
        impresora.setCodigoSetapos(arrayInfoImpresora[9]);
        impresora.setDireccionIp(arrayInfoImpresora[10]);
        impresora.setAdaptador(arrayInfoImpresora[11].equals("S"));
        // Keyed by tipo code, so a repeated code keeps the later entry and jobs look printers up
        // by that code.
        mapImpresoras.put(impresora.getTipoCodigo(), impresora);
      }

      // Decodifico el template de base64
      String messageToPrint = new String(Base64.decode(parametros.get("template")), "UTF-8");
      // A missing reImpresion key throws here and surfaces through the outer catch as an
      // empty-message TrayIconException.
      if (parametros.get("reImpresion").equals("true")) {
        messageToPrint = messageToPrint.replace("%%COPIA%%", "(COPIA)");
        // For "A%%NO_COPIA_INICIO%%B%%NO_COPIA_FINAL%%C" a reprint keeps "AC"; the loop repeats
        // until no start marker is left.
        while (messageToPrint.indexOf("%%NO_COPIA_INICIO%%") != -1) {
          messageToPrint = removeSegmento(messageToPrint);
        }
      } else {
        // Originals keep the guarded text and only lose the markers, so the same example prints
        // "ABC".
        messageToPrint = messageToPrint.replace("%%COPIA%%", "");
        messageToPrint = messageToPrint.replace("%%NO_COPIA_INICIO%%", "");
        messageToPrint = messageToPrint.replace("%%NO_COPIA_FINAL%%", "");
      }

      String impresiones[] = StringHelper.parseDividedStringIntoArray("|", messageToPrint);
      String impresion[] = null;

      // Indicador para verificar si se imprimio al menos uno
      boolean seImprimio = false;

      Main.log("Template: " + messageToPrint);

      for (int i = 0; i < impresiones.length; i++) {
        try {
          String datos = impresiones[i];

          // Field 0 is the printer type code used for lookup; field 1 is the content handed to
          // configure.
          impresion = StringHelper.parseDividedStringIntoArray(";", datos);

          // Obtengo el objeto impresora a utilizar
          Impresora imp = mapImpresoras.get(impresion[0]);
          if (imp == null) {
            // Thrown inside the job's try, so an unknown printer type follows the same
            // swallow-or-rethrow rule as a print failure.
            throw new TrayIconException("Impresora: " + impresion[0] + ", " + PrintServiceUtils.NO_PRINTER_CONFIGURED);
          }

          Main.log("Tipo Impresora: '" + impresion[0] + "' , obtengo: " + imp.getNombreInstalacionFull());

          // Obtengo la clase para imprimir
          AbstractPrinter printer = FactoryPrinter.get(imp.getCodigoSetapos());
          // Configuro la clase de impresion
          printer.configure(mapImpresoras.get(impresion[0]), impresion[1]);
          // Imprime el comprobante
          printer.print();
          seImprimio = true;

        } catch (TrayIconException ex) {
          // Solo relanza la exception si termina el loop y se verifica que no se
          // imprimio al menos uno
          if (i >= impresiones.length - 1 && !seImprimio) {
            // Rethrowing only on the last iteration with nothing printed means: fail then succeed
            // gives success; succeed then fail gives success; fail then fail sends the second
            // error to the caller.
            throw ex;
          }
        } catch (Exception e) {
          Main.log(e);
          // Igual que arriba: el error llega al cliente si ninguna impresion salio
          if (i >= impresiones.length - 1 && !seImprimio) {
            throw new TrayIconException(e.getMessage(), e);
          }
        }
      }

      return "Transacci\u00f3n impresa correctamente.";
    } catch (TrayIconException ex) {
      Main.log(ex);
      throw ex;
    } catch (Exception ex) {
      Main.log(ex);
      // Other errors, such as a missing impresoras key, reach the caller with an empty message.
      throw new TrayIconException("");
    }
  }
  
  
  /**
   * Cuts from the first %%NO_COPIA_INICIO%% through the first %%NO_COPIA_FINAL%%, markers
   * included; it relies on the end marker following the start, since each call must remove one
   * start marker for the caller's loop to finish.
   */
  private static String removeSegmento(String message) {
    String copia = "";
    int idxInicio = message.indexOf("%%NO_COPIA_INICIO%%");
    int idxFinal = message.indexOf("%%NO_COPIA_FINAL%%");

    copia = message.substring(0, idxInicio);
    copia += message.substring(idxFinal + "%%NO_COPIA_FINAL%%".length(), message.length());

    return copia;
  }
 
}
