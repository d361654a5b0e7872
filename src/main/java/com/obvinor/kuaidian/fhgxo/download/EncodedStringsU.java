/*
 * Holds a single three-byte public constant array.
 */
package com.obvinor.kuaidian.fhgxo.download;

public class EncodedStringsU {
    public static final byte[] firstValue = {47, 19, -2};
}
