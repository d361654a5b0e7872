/*
 * writeStream's mode-1 checks decode expectedValue, headerKey, offsetHeaderKey and separator to
 * compare the response headers with the side file.
 */
package com.obvinor.kuaidian.fhgxo.download;

public class EncodedStringsV {
    public static final byte[] firstValue = {22, 19, -10, -60, -7, -23, -30, -28};
    public static final byte[] secondValue = {4, 8, -17, -60};
    public static final byte[] expectedValue = {18, 3, -18, -60, -20};
    public static final byte[] headerKey = {49, 25, -7, -60, -17, -15, -82, -47, -24, -62, 23, 31, -23};
    public static final byte[] thirdValue = {53, 46, -5, -58};
    public static final byte[] offsetHeaderKey = {51, 21, -12, -43, -6, -21, -9, -82, -37, -51, 30, 29, -1};
    public static final byte[] separator = {43, 87, -75, -4};
}
