/*
 * Base for POS command builders that turn string params into bytes, with helpers for 16-bit values
 * and for joining byte arrays.
 */
package com.bravinix.incuba.trayicon.printer.poscommand;

/**
 * Builds the bytes of one POS command from its params.
 */
public abstract class AbstractPosCommand {

	public abstract byte[] getPosCommand(String... params);

	/**
	 * Low and high byte of n, as ESC/POS takes a 16-bit value: 300 gives {44, 1}.
	 */
	public byte[] getRealValue(int n) {
		// Covers 0 to 65535 only; anything above the second byte is lost.
		return new byte[] { (byte) (n % 256), (byte) (n / 256) };
	}

	/**
	 * The bytes of a followed by those of b.
	 */
	public static byte[] append(byte[] a, byte[] b) {
		// Neither array may be null; an empty one adds nothing.
		byte[] res = new byte[a.length + b.length];
		System.arraycopy(a, 0, res, 0, a.length);
		System.arraycopy(b, 0, res, a.length, b.length);
		return res;
	}
}
