/*
 * Holds one parsed printer command. Parser sets its code and parameter list, then the bytes built
 * for it; empresa and response are only carried through the getters and setters.
 */
package com.bravinix.incuba.trayicon.printer.poscommand;

public class Command {

	private String code;
	private String empresa;
	private String[] params;
	private String response;
	/**
	 * Raw bytes for the printer; Parser stores an empty array when no bytes could be built.
	 */
	private byte[] comando;
	
	public Command(){}
	
	public Command(String code, String empresa, String[] params, String response, byte[] comando) {
		this.code = code;
		this.empresa = empresa;
		this.params = params;
		this.response = response;
		this.comando = comando;
	}
	public String getCode() {
		return code;
	}
	public String[] getParams() {
		return params;
	}
	public String getResponse() {
		return response;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setParams(String[] params) {
		this.params = params;
	}
	/**
	 * Wraps a single string as a one-element parameter array.
	 */
	public void setParams(String params) {
		this.params = new String[]{params};
	}
	public void setResponse(String response) {
		this.response = response;
	}
	public String getEmpresa() {
		return empresa;
	}
	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}
	public byte[] getComando() {
		return comando;
	}
	public void setComando(byte[] comando) {
		this.comando = comando;
	}	
}
