package com.bravinix.incuba.trayicon.printer.escpos;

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
            return new String(new byte[]{0x1B, 0x33, (byte)Byte.parseByte(n[0])});
        }
    }

    /**
     * n[0] must parse as a signed byte, so widths above 127 throw NumberFormatException.
     */
    public static String SELECT_BIT_IMAGE_MODE(String... n) {
        return new String(new byte[]{0x1B, 0x2A, 0x0, (byte)(Byte.parseByte(n[0])), 0x0} );
    }
}
