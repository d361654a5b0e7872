/*
 * Holds one array whose bytes match EncodedStringsO.firstValue.
 */
package com.obvinor.kuaidian.fhgxo.download;

public class EncodedStringsT {
    public static final byte[] firstValue = {80, 46, -33, -7, -53, -87};
}
