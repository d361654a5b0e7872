/*
 * Constant byte arrays; thirdPart opens with the four bytes of EncodedBytesA.secondPart.
 */
package com.obvinor.kuaidian.fhgxo.download;

public class EncodedBytesAa {
	public static final byte[] firstPart = { 51, 21, -12, -43, -6, -21, -9, -82, -37, -51, 30, 29, -1 };
	public static final byte[] secondPart = { 95 };
	public static final byte[] thirdPart = {  22, 19, -10, -60, -15, -28, -18, -26 };
	public static final byte[] fourthPart = { 48 };
}
