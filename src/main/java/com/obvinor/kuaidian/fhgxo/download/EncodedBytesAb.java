/*
 * Byte arrays decoded into two fragments of DatabaseHelper's create statement.
 */
package com.obvinor.kuaidian.fhgxo.download;

public class EncodedBytesAb {
	public static final byte[] firstPart = { 80, 46, -33, -7, -53, -87 };
	public static final byte[] secondPart = { 80, 51, -44, -11, -38, -62, -58, -47, -91, };
}
