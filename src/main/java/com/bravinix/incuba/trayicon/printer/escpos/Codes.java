package com.bravinix.incuba.trayicon.printer.escpos;

import java.nio.charset.StandardCharsets;

public class Codes {
    public static String INIT = new String(new byte[]{0x1b, 0x40});

    /**
     * Only an explicit null array selects the fixed default; any other call reads n[0], so at
     * least one value is needed and Byte.parseByte rejects anything above 127.
     */
    public static String SET_LINE_SPACING(String... n) {
        if (n == null){
            return new String(new byte[]{0x1B, 0x33, 0x18});
        }else{
            return new String(new byte[]{0x1B, 0x33, Byte.parseByte(n[0])});
        }
    }

    /**
     * n[0] is the width in dots, sent as its low and high byte. ISO-8859-1 keeps each byte as one
     * char, so bytes above 127 reach the printer unchanged.
     */
    public static String SELECT_BIT_IMAGE_MODE(String... n) {
        int ancho = Integer.parseInt(n[0]);
        return new String(new byte[]{0x1B, 0x2A, 0x0, (byte) ancho, (byte) (ancho / 256)}, StandardCharsets.ISO_8859_1);
    }
}
