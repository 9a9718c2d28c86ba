/*
 * Turns an image string into ESC/POS bit-image text. Callers build the object from the data and
 * its encoding, then call getImagenPunto or getImagenTermica. Each of these first calls
 * parseImage, which decodes the data, optionally halves it, and fills the shared dot grid plus the
 * width and height that the builder then reads. getImagenPunto packs 7 rows per printed line in
 * 8-dot mode, while getImagenTermica packs 21 rows as three 7-row bytes in 24-dot mode. Both put
 * the lines between printer resets and start each line with espacioDerecha spaces.
 */
package com.bravinix.incuba.trayicon.printer.escpos;

import com.bravinix.incuba.trayicon.printer.util.CodificacionUtils;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.BitSet;

import javax.imageio.ImageIO;

public class ImagenCodigo  {

	/**
	 * Kinds of image; the value is only stored, and nothing in this class branches on it.
	 */
	public enum TipoImagen {
		DATA_MATRIX(1);
		
		private int value;
		
		private TipoImagen(int value){
			this.value = value;
		}
		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
	}
	/**
	 * Encoding of data; parseImage Base64-decodes the data for BASE_64 and otherwise takes the raw
	 * bytes of the string.
	 */
	public enum TipoCodificacion {
		BASE_64(1);
		
		private int value;
		
		private TipoCodificacion(int value){
			this.value = value;
		}
		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
	}
	
	private int width = 0;
	private int height = 0;    
    private String stringCode = "";
    private TipoImagen tipoImagen;
    private TipoCodificacion tipoCodificacion;
	private String data = "";    
    private boolean compress = true;
    /**
     * Row-major dot grid where true means a printed dot; it stays null until parseImage runs and
     * is rebuilt on every builder call.
     */
    private boolean[] puntos = null;
    
    /**
     * Number of spaces that getIdentacion puts before each printed image line.
     */
    private int espacioDerecha=0;
    
    public ImagenCodigo(String data, TipoCodificacion tipoCodificacion){
        this.data = data;  
        this.tipoCodificacion = tipoCodificacion;
    }
    public ImagenCodigo(String data, TipoCodificacion tipoCodificacion, int espacioDerecha, boolean compress){
        this.data = data;  
        this.tipoCodificacion = tipoCodificacion;
        this.espacioDerecha=espacioDerecha;
        this.compress= compress;
    }
    /**
     * For callers that pass every parameter as text: espacioDerecha must parse as an integer or
     * Integer.valueOf throws NumberFormatException, and compress is true only for exactly "1".
     */
    public ImagenCodigo(String data, String tipoCodificacion, String espacioDerecha, String compress){
        this.data = data;  
        this.tipoCodificacion = getTipoCodificacion(tipoCodificacion);
        this.espacioDerecha=Integer.valueOf(espacioDerecha);
        this.compress= "1".equals(compress);
    }

    public ImagenCodigo(String data, TipoImagen tipoImagen, TipoCodificacion tipoCodificacion){

    }
    
    /**
     * Decodes data into a row-major dot grid (index y*width+x) and records its size. Data that
     * is not a readable image throws, so no stale or empty grid is printed.
     */
    private void parseImage(){
    	try{
    		byte[] byteArrayImg = null;
        	BufferedImage bimage = null;
        	int index=0;
        	// A null tipoCodificacion takes the else branch and reads the string's bytes in the
        	// platform charset.
        	if (tipoCodificacion==TipoCodificacion.BASE_64){
        		 byteArrayImg = CodificacionUtils.decodeBase64ByteArray(data);
        	}else{
        		 byteArrayImg = data.getBytes();
        	}
        	bimage = ImageIO.read(new ByteArrayInputStream(byteArrayImg));
        	// Halving uses integer division, so a 5x3 image becomes 2x1. An image 1 pixel wide or
        	// high gives a zero size, which BufferedImage rejects, and the catch turns that into
        	// IllegalArgumentException.
        	if (compress){
        		
        		BufferedImage scaledImage = new BufferedImage(bimage.getWidth()/2,
                        bimage.getHeight()/2, BufferedImage.TYPE_INT_ARGB);
                Graphics2D graphics2D = scaledImage.createGraphics();
                graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                        RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                graphics2D.drawImage(bimage, 0, 0, bimage.getWidth()/2,
                		bimage.getHeight()/2, null);
                graphics2D.dispose();
                bimage = scaledImage;
        	}
        	puntos  = new boolean[bimage.getHeight()*bimage.getWidth()];
        	 for (int y = 0; y < bimage.getHeight(); y++){
                 for (int x = 0; x < bimage.getWidth(); x++){
                 	int pixel = bimage.getRGB(x, y);
                 	// getRGB returns packed ARGB and -1 is opaque white, so every other pixel,
                 	// grey and transparent ones included, becomes a dot.
                 	if(pixel != -1){                		
                 		puntos[index] = true;
                 	}
                     else{
                     	puntos[index] = false;
                     }
                     index ++;
                     
                 }
                 
             }
        	 
        	 // The size is stored only after the grid is full, so the builders' index bounds match
        	 // puntos.
        	 height = bimage.getHeight();
        	 width = bimage.getWidth();
        	 
    	}catch(Exception e){
    		throw new IllegalArgumentException("Imagen no valida", e);
    	}
    }
    
    
    
    public StringBuilder getImagenPunto() {
    	
    	// Re-parses on every call, so changes made through the setters to data or compress take
    	// effect here.
    	parseImage();
        StringBuilder sb = new StringBuilder();
        sb.append(Codes.INIT);
        // ESC 3 with 13 sets the line feed between bands to 13 motion units.
        sb.append(Codes.SET_LINE_SPACING("13"));
        try{
        	String imagenCode = Codes.SELECT_BIT_IMAGE_MODE(getWidth()+"");
        	// Bands of 7 rows: a height of 15 gives k from 0 to 2, covering rows 0-20. The bound
        	// check skips rows past the image and leaves their bits clear.
        	for (int k=0; k<getHeight()/7+1; k++){
        		// index is the grid offset of the band's first row; cell (x, y) sits at y*width+x.
        		int index = k*getWidth()*7;
        		StringBuffer ib = new StringBuffer("");
        		for (int i=0; i<getWidth(); i++){
        			
            		BitSet bs = new BitSet(7);
            		// Row j of the band goes to BitSet index 6-j, so the band's top row lands in
            		// index 6 and its seventh row in index 0, giving one byte per column.
            		for (int j=6; j>-1; j--){
            			if (index+i+getWidth()*j<getWidth()*getHeight()){
	            			if (getPuntos()[index+i+getWidth()*j]){
	            				bs.set(6-j);
	            			}
            			}
            		}
            		ib.append(new String(new byte[] { (byte) ParseBitSet.toInt(bs) }));
            		
            	}
            	// Each band becomes one printed line: the indent, then the ESC * header with the
            	// width, then one byte per column, then a newline.
            	sb.append(getIdentacion());
        		sb.append(imagenCode);
        		sb.append(ib.toString());
        		sb.append("\n");
        		
        	}
        	
        }catch(Throwable e){
        	throw new IllegalStateException("Error armando la imagen", e);
        }
        // A final ESC @ resets the printer, so the line spacing set above does not carry into
        // later text.
        sb.append(Codes.INIT);
        return sb;
    }
    public StringBuilder getImagenTermica() {
    	parseImage();
        StringBuilder sb = new StringBuilder();
        sb.append(Codes.INIT);
        sb.append(Codes.SET_LINE_SPACING("15"));
        try{
        	// The width is split into the ESC * low and high bytes: 300 gives nl 44 and nh 1, and
        	// 200 gives nl 200 and nh 0.
        	int nl= getWidth()>255?getWidth()-256:getWidth();
        	int nh= getWidth()>255?1:0;        	
        	// Mode 33 is the 24-dot double-density ESC * mode, so each column sends 3 bytes.
        	String imagenCode = new String(new byte[] { 0x1B, 0x2A, 33, (byte)nl, (byte)nh }, StandardCharsets.ISO_8859_1);
        	// Bands of 21 rows. Each column is read as three 7-row groups at row offsets 0, 7 and
        	// 14 of the band, each bound-checked and packed like in getImagenPunto.
        	for (int k=0; k<getHeight()/21+1; k++){
        		int index = k*getWidth()*21;
        		StringBuffer ib = new StringBuffer("");
        		for (int i=0; i<getWidth(); i++){
            		BitSet bs = new BitSet(7);
            		for (int j=6; j>-1; j--){
            			if (index+i+getWidth()*j<getWidth()*getHeight()){
	            			if (getPuntos()[index+i+getWidth()*j]){
	            				bs.set(6-j);
	            			}
            			}
            		}
            		ib.append(new String(new byte[] { (byte) ParseBitSet.toInt(bs) }));
            		bs = new BitSet(7);
            		for (int j=6; j>-1; j--){
            			if (index+i+getWidth()*(7+j)<getWidth()*getHeight()){
	            			if (getPuntos()[index+i+getWidth()*(7+j)]){
	            				bs.set(6-j);
	            			}
            			}
            		}
            		ib.append(new String(new byte[] { (byte) ParseBitSet.toInt(bs) }));
            		bs = new BitSet(7);
            		for (int j=6; j>-1; j--){
            			if (index+i+getWidth()*(14+j)<getWidth()*getHeight()){
	            			if (getPuntos()[index+i+getWidth()*(14+j)]){
	            				bs.set(6-j);
	            			}
            			}
            		}
            		ib.append(new String(new byte[] { (byte) ParseBitSet.toInt(bs) }));
            	}
            	sb.append(getIdentacion());
        		sb.append(imagenCode);
        		sb.append(ib.toString());
        		sb.append("\n");
        	}
        	
        }catch(Throwable e){
        	throw new IllegalStateException("Error armando la imagen", e);
        }
        sb.append(Codes.INIT);
        return sb;
    }
    
    public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	
	
	public String getStringCode() {
		return stringCode;
	}
	public void setStringCode(String stringCode) {
		this.stringCode = stringCode;
	}
	public TipoImagen getTipoImagen() {
		return tipoImagen;
	}
	public void setTipoImagen(TipoImagen tipoImagen) {
		this.tipoImagen = tipoImagen;
	}
	public TipoCodificacion getTipoCodificacion() {
		return tipoCodificacion;
	}
	public void setTipoCodificacion(TipoCodificacion tipoCodificacion) {
		this.tipoCodificacion = tipoCodificacion;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public boolean isCompress() {
		return compress;
	}
	public void setCompress(boolean compress) {
		this.compress = compress;
	}
	
	
	
	public boolean[] getPuntos() {
		return puntos;
	}
	public void setPuntos(boolean[] puntos) {
		this.puntos = puntos;
	}
	/**
	 * Returns espacioDerecha spaces; zero or a negative value gives an empty string.
	 */
	public String getIdentacion(){
		StringBuilder sb = new StringBuilder("");
		for (int i=0; i<espacioDerecha; i++){
			sb.append(" ");
		}
		return sb.toString();
	}
	private TipoCodificacion getTipoCodificacion(String tipoCodificacion){
		if ("0".equals(tipoCodificacion)){
			return TipoCodificacion.BASE_64;
		}
		return TipoCodificacion.BASE_64;
	}
	
}
