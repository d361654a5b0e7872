/*
 * Creates and upgrades the SQLite database that TaskDao reads and writes, at schema version 3.
 * onCreate builds the one task table by joining fragments decoded by XorCipher with the column
 * names from TaskRecord. onUpgrade runs a statement built from a decoded prefix and the table
 * name, then runs onCreate again, so stored task rows do not carry over an upgrade.
 */
package com.obvinor.kuaidian.fhgxo.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvinor.kuaidian.fhgxo.codec.DebugLog;
import com.obvinor.kuaidian.fhgxo.codec.XorCipher;

class DatabaseHelper extends SQLiteOpenHelper {

    DatabaseHelper(Context context) {

        // A null factory gives default cursors; raising the version 3 makes SQLiteOpenHelper call
        // onUpgrade on databases opened at an older version.
        super(context, TaskDao.databaseName, null, 3);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column names come in the order id, url, path, downloaded length, total length, state,
        // header value, etag, mode, checksum; a new column needs its name and fragment here plus
        // matching lines in TaskDao.
        db.execSQL(XorCipher.decodeUtf8(EncodedStringsX.fifthPart) + TaskDao.tableName + XorCipher.decodeUtf8(EncodedStringsX.sixthPart) + TaskRecord.idColumn + XorCipher.decodeUtf8(EncodedStringsX.seventhPart) + TaskRecord.urlColumn + XorCipher.decodeUtf8(EncodedStringsT.firstValue) + TaskRecord.pathColumn + XorCipher.decodeUtf8(EncodedBytesAb.firstPart) + TaskRecord.downloadedLengthColumn + XorCipher.decodeUtf8(EncodedBytesAb.secondPart) + TaskRecord.totalLengthColumn + XorCipher.decodeUtf8(EncodedStringsM.firstValue)
				+ TaskRecord.stateColumn + XorCipher.decodeUtf8(EncodedStringsQ.firstValue) + TaskRecord.headerValueColumn + XorCipher.decodeUtf8(EncodedStringsO.firstValue) + TaskRecord.etagColumn + XorCipher.decodeUtf8(EncodedStringsO.secondValue) + TaskRecord.modeColumn + XorCipher.decodeUtf8(EncodedStringsO.thirdValue) + TaskRecord.checksumColumn + XorCipher.decodeUtf8(EncodedStringsO.fourthValue)
                + XorCipher.decodeUtf8(EncodedStringsJ.firstValue));

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The message is built only when DebugLog.enabled is set.
        if (DebugLog.enabled) {

            DebugLog.log(XorCipher.decodeUtf8(EncodedStringsJ.secondValue) + oldVersion + XorCipher.decodeUtf8(EncodedStringsJ.thirdValue) + newVersion + XorCipher.decodeUtf8(EncodedStringsJ.fourthValue));

        }

        db.execSQL(XorCipher.decodeUtf8(EncodedStringsI.firstValue) + TaskDao.tableName);

        // Recreates the table through the same statement used for a new database.
        onCreate(db);

    }

}
