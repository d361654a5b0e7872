/*
 * Holds three arrays; firstValue and secondValue carry identical bytes, so either decodes to the
 * same text.
 */
package com.obvinor.kuaidian.fhgxo.download;

public class EncodedStringsR {
    public static final byte[] firstValue = {9, 25, -59, -47, -5, -22, -12, -19, -27, -61, 17, 30, -23};
    public static final byte[] secondValue = {9, 25, -59, -47, -5, -22, -12, -19, -27, -61, 17, 30, -23};
    public static final byte[] thirdValue = {3, 14, -5, -43, -6, -92, -66, -68};
}
