package com.obvinor.kuaidian.fhgxo.download;

import com.obvinor.kuaidian.fhgxo.codec.XorCipher;

/**
 * One database row. Column names are decoded once when the class loads and must match the table
 * DatabaseHelper creates.
 */
class TaskRecord {

	/**
	 * The id column is only used in the create statement and is never read back into a record.
	 */
	public static final String idColumn = XorCipher.decodeUtf8(EncodedStringsU.firstValue);

	public static final String nameColumn = XorCipher.decodeUtf8(EncodedBytesA.firstPart);

	public static final String pathColumn = XorCipher.decodeUtf8(EncodedBytesA.secondPart);

	public static final String typeColumn = XorCipher.decodeUtf8(EncodedStringsW.firstPart);

	public static final String statusColumn = XorCipher.decodeUtf8(EncodedStringsW.secondPart);

	public static final String progressColumn = XorCipher.decodeUtf8(EncodedStringsW.thirdPart);

	public static final String fileNameColumn = XorCipher.decodeUtf8(EncodedStringsW.fourthPart);

	public static final String urlColumn = XorCipher.decodeUtf8(EncodedStringsW.fifthPart);

	public static final String modeColumn = XorCipher.decodeUtf8(EncodedStringsW.sixthPart);

	public static final String tagColumn = XorCipher.decodeUtf8(EncodedStringsW.seventhPart);

	public String name;

	public String path;

	public int progress;

	/**
	 * Defaults to -1 until a value is assigned.
	 */
	public int status = -1;

	public int type;

	public String url;

	public String fileName;

	public int mode;

	public String tag;

	public TaskRecord() {
	}

    @Override
	public String toString() {
		// Debug text; some separators use sixthPart instead of secondPart, and mode is left out.
		return XorCipher.decodeUtf8(EncodedStringsZ.firstPart) + name + XorCipher.decodeUtf8(EncodedStringsZ.secondPart) + path + XorCipher.decodeUtf8(EncodedStringsZ.secondPart) + progress + XorCipher.decodeUtf8(EncodedStringsZ.secondPart) + type + XorCipher.decodeUtf8(EncodedStringsZ.secondPart) + status
				+ XorCipher.decodeUtf8(EncodedStringsZ.sixthPart) + url + XorCipher.decodeUtf8(EncodedStringsZ.sixthPart) + fileName + XorCipher.decodeUtf8(EncodedStringsZ.secondPart) + tag + XorCipher.decodeUtf8(EncodedStringsY.firstPart);
	}

}
