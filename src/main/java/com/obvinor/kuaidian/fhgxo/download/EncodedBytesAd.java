/*
 * Constant byte arrays; firstPart and secondPart are identical, and EncodedBytesAg.secondPart
 * equals both.
 */
package com.obvinor.kuaidian.fhgxo.download;

public class EncodedBytesAd {
	public static final byte[] firstPart = { 94, 14, -9, -47 };
	public static final byte[] secondPart = { 94, 14, -9, -47 };
	public static final byte[] thirdPart = {  49, 25, -7, -60, -17, -15, };
}
