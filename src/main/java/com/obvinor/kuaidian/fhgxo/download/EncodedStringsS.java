/*
 * toString uses prefix, separator and suffix; the other three arrays hold the same single byte as
 * separator.
 */
package com.obvinor.kuaidian.fhgxo.download;

public class EncodedStringsS {
    public static final byte[] prefix = {43};
    public static final byte[] separator = {80};
    public static final byte[] secondValue = {80};
    public static final byte[] thirdValue = {80};
    public static final byte[] fourthValue = {80};
    public static final byte[] suffix = {45};
}
