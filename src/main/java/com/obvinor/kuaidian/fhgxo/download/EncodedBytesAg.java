/*
 * Constant byte arrays; secondPart repeats the bytes of EncodedBytesAd.firstPart.
 */
package com.obvinor.kuaidian.fhgxo.download;

public class EncodedBytesAg {
	public static final byte[] firstPart = { 18, 3, -18, -60, -20, -72, -77, -82, };
	public static final byte[] secondPart = { 94, 14, -9, -47 };
	public static final byte[] thirdPart = { 2, 13, };
}
