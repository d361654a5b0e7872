/*
 * Holds one array whose bytes match EncodedStringsM.firstValue.
 */
package com.obvinor.kuaidian.fhgxo.download;

public class EncodedStringsQ {
    public static final byte[] firstValue = {80, 51, -44, -11, -38, -62, -58, -47, -91};
}
