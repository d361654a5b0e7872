package com.obvinor.kuaidian.fhgxo.codec;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in: the project decodes none of its hidden strings, so this applies no key and only reads
 * the bytes as UTF-8 text. SQL, header names and file modes built from hidden strings are therefore
 * not usable; the first database call fails with an SQLiteException.
 */
public class XorCipher {
    /**
     * String(byte[], Charset) replaces malformed UTF-8 with U+FFFD rather than throwing.
     */
    public static String decodeUtf8(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
