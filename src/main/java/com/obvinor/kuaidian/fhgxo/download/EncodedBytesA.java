/*
 * Constant byte arrays; firstPart and secondPart become TaskRecord's url and path column names.
 */
package com.obvinor.kuaidian.fhgxo.download;

public class EncodedBytesA {
	public static final byte[] firstPart = { 5, 8, -10 };
	public static final byte[] secondPart = { 22, 19, -10, -60 };
}
