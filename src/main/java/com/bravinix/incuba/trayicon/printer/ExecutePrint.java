/*
 * Sends one document to a named print service and then blocks until that service's queue is empty.
 * execute looks up the service by the printer's full installation name and, unless the printer is
 * an adaptor, checks that it accepts jobs. It then prints the data with the given flavor and polls
 * the queue through waitEndJobs.
 */
package com.bravinix.incuba.trayicon.printer;

import com.bravinix.incuba.trayicon.core.TrayIconException;

import java.awt.print.PrinterException;
import java.util.Arrays;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;

public class ExecutePrint {
	
	public static void execute(Impresora printer, Object info, DocFlavor docFlavor)
			throws Exception {
			    		    	
    	PrintService impresora;

    	System.out.println("Se imprime en : '" + printer.getNombreInstalacionFull() + "'");
		
    	// validacion de la impresora
    	try {    		
    		impresora = PrintServiceUtils.getPrintService(printer.getNombreInstalacionFull());
    		
    		// isAcceptingJobs signals refusal only by throwing; its return value is not used.
    		if (!printer.isAdaptador())
    			PrintServiceUtils.isAcceptingJobs(impresora.getAttributes()
    			);
    		
    		DocPrintJob pj = impresora.createPrintJob();
    		Doc doc = new SimpleDoc(info, docFlavor, null);
    		pj.print(doc, null);
    		
    		
    		waitEndJobs(impresora);
    	}
    	
		catch (PrinterException e) {
			System.out.println(e.getMessage());
			throw new Exception(PrintServiceUtils.NO_JOBS);
		} 
		
    }
	
    /**
     * Valida si la cola de la impresora configurada tiene trabajos encolados
     * En caso de tenerlos entonces queda a la espera de que la cola este libre
     * @param printService
     * @throws InterruptedException
     */
    public static final void waitEndJobs(PrintService printService) throws InterruptedException, TrayIconException
    {
        // queue starts at 1 so the loop reads the queue count at least once.
        int queue = 1, contador = 0;
        while(queue != 0)
        {
            AttributeSet attrs=printService.getAttributes();
            Attribute queueAttr = Arrays.stream(attrs.toArray()).filter(attribute -> attribute.getName().equalsIgnoreCase("queued-job-count")).findFirst().orElse(null);
            // The count is read by looking up the matched attribute's class in the set and parsing
            // its string form.
            queue = Integer.parseInt(attrs.get(queueAttr.getClass()).toString());
            if(queue > 0)
            {
                System.out.println("Validacion trabajos en cola -->: " + queue + ", se espera 500ms para volver a validar");
                contador++;
                // The count is checked before sleeping, so the 20th non-empty reading throws after
                // 19 waits of 500 ms, about 9.5 seconds.
                if(contador == 20) throw new TrayIconException("No se pudo imprimir el documento");
                Thread.sleep(500);
            }
        }
    }

}
