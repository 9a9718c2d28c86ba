/*
 * Maps a command code to a new command object that turns parameters into printer bytes. Matching
 * is exact and case-sensitive on Command.getCode(). Each call returns a fresh instance, so
 * commands share no state. Every code maps to a class from the epson package except XY, which
 * comes from the samsung package. The printer is used only to name its model in the error for an
 * unknown code.
 */
package com.bravinix.incuba.trayicon.printer.poscommand;

import com.bravinix.incuba.trayicon.printer.Impresora;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.CPCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.CRCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.CUTCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.DATAMATRIXCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.FFCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.INITCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.LFCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.NTCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.PAUSECommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.RPCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.SDPMCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.SPAPMCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.SPMCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.SPTCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.SSMCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.TESTCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.epson.XYPOSCommand;
import com.bravinix.incuba.trayicon.printer.poscommand.samsung.XYCommand;

public class FactoryPosCommand {

	
	/**
	 * A null code matches no branch, since each literal is on the left of equals, so it ends in
	 * the exception below. Parser catches that exception and stores empty bytes instead.
	 */
	public static AbstractPosCommand get(Command c, Impresora impresora) throws Exception{
		if ("CR".equals(c.getCode())){
			return new CRCommand();
			
		}else if ("NT".equals(c.getCode())){
			return new NTCommand();
			
		}else if ("LF".equals(c.getCode())){
			return new LFCommand();
			
		}else if ("RP".equals(c.getCode())){
			return new RPCommand();
			
		}else if ("SPT".equals(c.getCode())){
			return new SPTCommand();
			
		}else if ("SPM".equals(c.getCode())){
			return new SPMCommand();
		}else if ("SPAPM".equals(c.getCode())){
			return new SPAPMCommand();
		}else if ("SDPM".equals(c.getCode())){
			return new SDPMCommand();
			
		}else if ("XYPOS".equals(c.getCode())){
			return new XYPOSCommand();
			
		}else if ("FF".equals(c.getCode())){
			return new FFCommand();
			
		}else if ("SSM".equals(c.getCode())){
			return new SSMCommand();
						
		}else if ("CP".equals(c.getCode())){
			return new CPCommand();
			
		}else if ("CUT".equals(c.getCode())){
			return new CUTCommand();		
		
		}else if ("INIT".equals(c.getCode())){
			return new INITCommand();
			
		}else if ("DATAMATRIX".equals(c.getCode())){
			return new DATAMATRIXCommand();
			
		}else if ("PAUSE".equals(c.getCode())){
			return new PAUSECommand();
			
		}else if ("TEST".equals(c.getCode())){
			return new TESTCommand();
			
		}else if ("XY".equals(c.getCode())){
			return new XYCommand();
			
		}
		// The message names the unsupported code and the model. For example, an unknown "ABC"
		// yields "Commando 'ABC' no soportado para el modelo " followed by the model name.
		throw new Exception("Commando '"+c.getCode()+"' no soportado para el modelo "+impresora.getModeloNombre());
	}	
}
