/*
 * Holds a single 21-byte public constant array.
 */
package com.obvinor.kuaidian.fhgxo.download;

public class EncodedStringsI {
    public static final byte[] firstValue = {52, 40, -43, -15, -65, -47, -62, -63, -59, -23, 80, 51, -36, -127, -38, -35, -54, -48, -35, -1, 80};
}
