/*
 * Holds one printer's configuration: type and model ids, codes and names, port, installation name,
 * host and an adaptor flag. Print code reads getNombreInstalacionFull to find the print service
 * and isAdaptador to skip the accepting-jobs check. It reads getTipoCodigo to decide whether a cut
 * command follows text output.
 */
package com.bravinix.incuba.trayicon.printer;

public class Impresora  {

	private static final long serialVersionUID = 1L;

	private Integer  tipoId;
	private String tipoCodigo;
	private String tipoNombre;
	private Integer modeloId;
	private String modeloCodigo;
	private String modeloNombre;
	private String modeloDescripcion;
	private String puerto;
	private String nombreInstalacion;
	private String codigoSetapos;
	private String direccionIp;
	private boolean adaptador;
	
	/**
	 * Every string starts empty rather than null, so getNombreInstalacionFull works on a freshly
	 * built instance.
	 */
	public Impresora() {
		tipoId = 0;
		tipoCodigo = "";
		tipoNombre = "";
		modeloId = 0;
		modeloCodigo = "";
		modeloNombre = "";
		modeloDescripcion = "";
		puerto = "";
		nombreInstalacion = "";
		codigoSetapos = "";
		direccionIp = "";
		adaptador = false;
	}
	
	/**
	 * adaptador is unboxed into a primitive, so passing null throws NullPointerException.
	 */
	public Impresora(Integer  tipoId, String tipoCodigo, String tipoNombre, 
			Integer  modeloId, String modeloCodigo, String modeloNombre, String modeloDescripcion,
			String puerto, String nombreInstalacion, String codigoSetapos, String direccionIp
			, Boolean adaptador) {
		
		this.tipoId = tipoId;
		this.tipoCodigo = tipoCodigo;
		this.tipoNombre = tipoNombre;
		this.modeloId = modeloId;
		this.modeloCodigo = modeloCodigo;
		this.modeloNombre = modeloNombre;
		this.modeloDescripcion = modeloDescripcion;
		this.puerto = puerto;
		this.nombreInstalacion = nombreInstalacion;
		this.codigoSetapos = codigoSetapos;
		this.direccionIp = direccionIp;
		this.adaptador = adaptador;
		
	}
	
	public Integer  getTipoId() {
		return tipoId;
	}

	public void setTipoId(Integer  tipoId) {
		this.tipoId = tipoId;
	}

	/**
	 * Compared against CODIGO_VALIDADORA by DefaultPrinter to decide on the trailing cut.
	 */
	public String getTipoCodigo() {
		return tipoCodigo;
	}

	public void setTipoCodigo(String tipoCodigo) {
		this.tipoCodigo = tipoCodigo;
	}

	public String getTipoNombre() {
		return tipoNombre;
	}

	public void setTipoNombre(String tipoNombre) {
		this.tipoNombre = tipoNombre;
	}

	public Integer  getModeloId() {
		return modeloId;
	}

	public void setModeloId(Integer  modeloId) {
		this.modeloId = modeloId;
	}

	public String getModeloCodigo() {
		return modeloCodigo;
	}

	public void setModeloCodigo(String modeloCodigo) {
		this.modeloCodigo = modeloCodigo;
	}

	public String getModeloNombre() {
		return modeloNombre;
	}

	public void setModeloNombre(String modeloNombre) {
		this.modeloNombre = modeloNombre;
	}

	public String getModeloDescripcion() {
		return modeloDescripcion;
	}

	public void setModeloDescripcion(String modeloDescripcion) {
		this.modeloDescripcion = modeloDescripcion;
	}

	public String getPuerto() {
		return puerto;
	}

	public void setPuerto(String puerto) {
		this.puerto = puerto;
	}

	public String getNombreInstalacion() {
		return nombreInstalacion;
	}

	public void setNombreInstalacion(String nombreInstalacion) {
		this.nombreInstalacion = nombreInstalacion;
	}

	public String getCodigoSetapos() {
		return codigoSetapos;
	}

	public void setCodigoSetapos(String codigoSetapos) {
		this.codigoSetapos = codigoSetapos;
	}

	public String getDireccionIp() {
		return direccionIp;
	}

	public void setDireccionIp(String direccionIp) {
		this.direccionIp = direccionIp;
	}
	
	/**
	 * A blank or "*" host gives the plain installation name. Otherwise it builds a UNC-style path:
	 * host "srv" with name "caja1" gives \\srv\caja1. A null host throws on trim.
	 */
	public String getNombreInstalacionFull() {
		String nombreInstalacion = "";
		if ("".equals(this.getDireccionIp().trim()) || "*".equals(this.getDireccionIp()))
			nombreInstalacion = this.getNombreInstalacion();
		else
			nombreInstalacion = "\\\\" + this.getDireccionIp() + "\\" + this.getNombreInstalacion();
		return nombreInstalacion;
	}

	/**
	 * When true, ExecutePrint skips the printer-is-accepting-jobs check.
	 */
	public boolean isAdaptador() {
		return adaptador;
	}

	public void setAdaptador(boolean adaptador) {
		this.adaptador = adaptador;
	}

	
}
