package com.obvinor.kuaidian.fhgxo.download;

/**
 * Placeholder for hidden strings that are not in the project; each part is empty, like
 * EncodedStringsH.emptyValue.
 */
public class EncodedStringsY {
    /**
     * Zero-length, so this public field has no element to change.
     */
    public static final byte[] firstPart = new byte[0];
}
