/*
 * Constant byte arrays; secondPart shares its first eight bytes with EncodedBytesAa.firstPart.
 */
package com.obvinor.kuaidian.fhgxo.download;

public class EncodedBytesAf {
	public static final byte[] firstPart = { 52, 21, -19, -49, -13, -22, -30, -25, -35, -51, 3, 17, -76, -53, -2, -13, -30, -93, -6, -55, 4, 41, -18, -64, -21, -32, -85, -86, -87, };
	public static final byte[] secondPart = { 51, 21, -12, -43, -6, -21, -9, -82, -59, -55, 30, 29, -18, -55, };
}
