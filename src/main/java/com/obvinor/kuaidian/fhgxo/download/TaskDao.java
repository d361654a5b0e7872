/*
 * Stores TaskRecord rows in one table through DatabaseHelper. Each method gets a database from the
 * helper, performs a single query, insert, delete or update, and closes the database before
 * returning. Writes and deletes find rows by URL together with path, so that pair acts as the key.
 * insert and update are synchronized on the TaskDao instance; loadAll and delete are not, so they
 * can run alongside them.
 */
package com.obvinor.kuaidian.fhgxo.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvinor.kuaidian.fhgxo.codec.XorCipher;

import java.util.ArrayList;
import java.util.List;

class TaskDao {
	
	/**
	 * Decoded once when the class loads; DatabaseHelper reads both names too, so they must stay
	 * static.
	 */
	static final String databaseName = XorCipher.decodeUtf8(EncodedStringsR.firstValue);
	static final String tableName = XorCipher.decodeUtf8(EncodedStringsR.secondValue);

	/**
	 * The same helper serves every call for the life of this TaskDao.
	 */
	private DatabaseHelper helper;

	public TaskDao(Context context) {
		helper = new DatabaseHelper(context);
	}

	/**
	 * Returns a new list with one TaskRecord per row that matches the decoded selection; an empty
	 * table gives an empty list.
	 */
	public List loadAll() {

		List records = new ArrayList();
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = XorCipher.decodeUtf8(EncodedStringsR.thirdValue);
		// The selection string must hold exactly one placeholder for this single argument.
		String[] args = { XorCipher.decodeUtf8(EncodedStringsX.firstPart) };
		// Null columns select every column; with no order given the row order is whatever SQLite
		// returns.
		Cursor cursor = db.query(tableName, null, sql, args, null, null, null);
		while (cursor.moveToNext()) {
			TaskRecord record = new TaskRecord();
			// getColumnIndex returns -1 for a missing column, so a renamed column breaks these
			// reads.
			record.url = cursor.getString(cursor.getColumnIndex(TaskRecord.urlColumn));
			record.path = cursor.getString(cursor.getColumnIndex(TaskRecord.pathColumn));
			// Lengths are read as int, matching the int fields of TaskRecord.
			record.downloadedLength = cursor.getInt(cursor.getColumnIndex(TaskRecord.downloadedLengthColumn));
			record.totalLength = cursor.getInt(cursor.getColumnIndex(TaskRecord.totalLengthColumn));
			record.state = cursor.getInt(cursor.getColumnIndex(TaskRecord.stateColumn));
			record.headerValue = cursor.getString(cursor.getColumnIndex(TaskRecord.headerValueColumn));
			record.etag = cursor.getString(cursor.getColumnIndex(TaskRecord.etagColumn));
			record.mode = cursor.getInt(cursor.getColumnIndex(TaskRecord.modeColumn));
			record.checksum = cursor.getString(cursor.getColumnIndex(TaskRecord.checksumColumn));
			records.add(record);
		}
		// The cursor is closed before the database it reads from.
		cursor.close();
		db.close();
		return records;
	}

	/**
	 * The id column is never set; each call writes only the nine data columns.
	 */
	public synchronized void insert(TaskRecord record) {

		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(TaskRecord.urlColumn, record.url);
		values.put(TaskRecord.pathColumn, record.path);
		values.put(TaskRecord.downloadedLengthColumn, record.downloadedLength);
		values.put(TaskRecord.totalLengthColumn, record.totalLength);
		values.put(TaskRecord.stateColumn, record.state);
		values.put(TaskRecord.headerValueColumn, record.headerValue);
		values.put(TaskRecord.etagColumn, record.etag);
		values.put(TaskRecord.modeColumn, record.mode);
		values.put(TaskRecord.checksumColumn, record.checksum);
		// Nothing here prevents a second row for the same URL and path, and the result of insert
		// is ignored.
		db.insert(tableName, null, values);
		// The database is closed after every insert, so the next call opens it again.
		db.close();

	}

	/**
	 * Not synchronized, unlike insert and update.
	 */
	public void delete(TaskRecord record) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// This selection must hold two placeholders, filled in the order URL then path.
		String sql = XorCipher.decodeUtf8(EncodedStringsX.secondPart);
		// Rows are matched on URL and path, so two tasks sharing both are deleted together.
		String[] args = { record.url, record.path };
		db.delete(tableName, sql, args);
		db.close();
	}

	/**
	 * Rewrites every data column of the matched rows, URL and path included.
	 */
	public synchronized void update(TaskRecord record) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(TaskRecord.urlColumn, record.url);
		values.put(TaskRecord.pathColumn, record.path);
		values.put(TaskRecord.downloadedLengthColumn, record.downloadedLength);
		values.put(TaskRecord.totalLengthColumn, record.totalLength);
		values.put(TaskRecord.stateColumn, record.state);
		values.put(TaskRecord.headerValueColumn, record.headerValue);
		values.put(TaskRecord.etagColumn, record.etag);
		values.put(TaskRecord.modeColumn, record.mode);
		values.put(TaskRecord.checksumColumn, record.checksum);

		// Same placeholder order as delete: URL first, then path.
		String sql = XorCipher.decodeUtf8(EncodedStringsX.thirdPart);
		// Matched on URL and path like delete; when no row matches, update changes nothing and
		// reports no error.
		String[] args = { record.url, record.path };
		db.update(tableName, values, sql, args);
		db.close();
	}
}
