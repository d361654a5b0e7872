/*
 * Holds four arrays; firstValue and secondValue have identical bytes.
 */
package com.obvinor.kuaidian.fhgxo.download;

public class EncodedStringsO {
    public static final byte[] firstValue = {80, 46, -33, -7, -53, -87};
    public static final byte[] secondValue = {80, 46, -33, -7, -53, -87};
    public static final byte[] thirdValue = {80, 51, -44, -11, -38, -62, -58, -47, -91, -116};
    public static final byte[] fourthValue = {80, 46, -33, -7, -53, -91};
}
