package com.obvinor.kuaidian.fhgxo.download;

/**
 * Placeholder for hidden strings that are not in the project; each part is empty, like
 * EncodedStringsH.emptyValue.
 */
public class EncodedStringsW {
    /**
     * A zero-length array, so this public field has no element any code could change.
     */
    public static final byte[] firstPart = new byte[0];
    public static final byte[] secondPart = new byte[0];
    public static final byte[] thirdPart = new byte[0];
    public static final byte[] fourthPart = new byte[0];
    public static final byte[] fifthPart = new byte[0];
    public static final byte[] sixthPart = new byte[0];
    public static final byte[] seventhPart = new byte[0];
}
