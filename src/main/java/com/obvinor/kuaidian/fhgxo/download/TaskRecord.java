/*
 * Holds one table row: the static column names are decoded once at class load, and the instance
 * fields mirror them. TaskManager.toRecord fills a record from a task, TaskDao writes its fields
 * as column values, and loadAll builds fresh records from rows. totalLength starts at -1 rather
 * than 0, so a record whose length was never set can be told apart from an empty one.
 */
package com.obvinor.kuaidian.fhgxo.download;

import com.obvinor.kuaidian.fhgxo.codec.XorCipher;

class TaskRecord {

	/**
	 * Used only by DatabaseHelper's create statement; TaskDao never reads or writes this column.
	 */
	public static final String idColumn = XorCipher.decodeUtf8(EncodedStringsU.firstValue);

	public static final String urlColumn = XorCipher.decodeUtf8(EncodedBytesA.firstPart);

	public static final String pathColumn = XorCipher.decodeUtf8(EncodedBytesA.secondPart);

	public static final String downloadedLengthColumn = XorCipher.decodeUtf8(EncodedStringsW.firstPart);

	public static final String totalLengthColumn = XorCipher.decodeUtf8(EncodedStringsW.secondPart);

	public static final String stateColumn = XorCipher.decodeUtf8(EncodedStringsW.thirdPart);

	public static final String etagColumn = XorCipher.decodeUtf8(EncodedStringsW.fourthPart);

	public static final String headerValueColumn = XorCipher.decodeUtf8(EncodedStringsW.fifthPart);

	public static final String modeColumn = XorCipher.decodeUtf8(EncodedStringsW.sixthPart);

	public static final String checksumColumn = XorCipher.decodeUtf8(EncodedStringsW.seventhPart);

	/**
	 * URL and path together are the key TaskDao matches on.
	 */
	public String url;

	public String path;

	public int state;

	public int totalLength = -1;

	public int downloadedLength;

	public String headerValue;

	public String etag;

	/**
	 * Filled from the task priority by TaskManager.
	 */
	public int mode;

	public String checksum;

	public TaskRecord() {
	}

    @Override
	public String toString() {
		// Leaves out mode; headerValue and etag get their own decoded separator.
		return XorCipher.decodeUtf8(EncodedStringsZ.firstPart) + url + XorCipher.decodeUtf8(EncodedStringsZ.secondPart) + path + XorCipher.decodeUtf8(EncodedStringsZ.secondPart) + state + XorCipher.decodeUtf8(EncodedStringsZ.secondPart) + downloadedLength + XorCipher.decodeUtf8(EncodedStringsZ.secondPart) + totalLength
				+ XorCipher.decodeUtf8(EncodedStringsZ.sixthPart) + headerValue + XorCipher.decodeUtf8(EncodedStringsZ.sixthPart) + etag + XorCipher.decodeUtf8(EncodedStringsZ.secondPart) + checksum + XorCipher.decodeUtf8(EncodedStringsY.firstPart);
	}

}
