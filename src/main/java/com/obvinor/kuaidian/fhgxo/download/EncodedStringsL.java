/*
 * Both arrays are decoded as the name and value of the last header that applyHeaders adds.
 */
package com.obvinor.kuaidian.fhgxo.download;

public class EncodedStringsL {
    public static final byte[] firstValue = {51, 21, -12, -49, -6, -26, -9, -22, -26, -62};
    public static final byte[] secondValue = {59, 31, -1, -47, -78, -60, -17, -22, -1, -55};
}
