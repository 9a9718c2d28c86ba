/*
 * Reads a BitSet as an unsigned number.
 */
package com.bravinix.incuba.trayicon.printer.escpos;

import java.util.BitSet;

public class ParseBitSet {

	/**
	 * The set bits as a number, bit i worth 2^i.
	 */
	public static int toInt(BitSet bs) {
		int valor = 0;
		for (int i = bs.nextSetBit(0); i >= 0; i = bs.nextSetBit(i + 1)) {
			// For example, bits 0 and 2 give 5. Only bits 0 to 30 stay positive, and shift counts
			// wrap modulo 32.
			valor += 1 << i;
		}
		return valor;
	}
}
