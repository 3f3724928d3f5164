/*
 * Stores and reads app-update records in SQLite through Room. The constructor builds an insertion
 * adapter whose INSERT OR REPLACE statement takes the seventeen fields of an UpdateAppBean in
 * column order. insert runs that adapter inside a transaction, and findLatestVersion maps the
 * columns of one row back onto a new bean by name. Both methods block on the caller's thread and
 * refuse to run inside a suspending transaction.
 */
package com.garreto.localdatabase.appUpdater.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garreto.localdatabase.appUpdater.model.UpdateAppBean;

import java.util.Collections;
import java.util.List;

/**
 * UpdateAppDao over the table that YcDataBase_Impl creates, `appUpdater` (its column names, one row
 * per version_code), as Room would generate it; the DAO's query names the entity class instead.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateAppDao_Impl implements UpdateAppDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UpdateAppBean> __insertionAdapterOfUpdateAppBean;

  public UpdateAppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The placeholder numbers in bind must follow the column order written in createQuery, or
    // values land in the wrong columns.
    this.__insertionAdapterOfUpdateAppBean = new EntityInsertionAdapter<UpdateAppBean>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that clashes on the table's key overwrite the stored row instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `appUpdater` (`new_version_available`,`version`,`version_code`,`apk_url`,`log`,`title`,`size`,`is_constraint`,`md5`,`extras`,`targetPath`,`hideProgress`,`showIgnoreVersion`,`dismissNotificationProgress`,`isOnlyWifi`,`isSilence`,`from`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UpdateAppBean value) {
        // Booleans are stored as 1 or 0, because SQLite has no boolean type; findLatestVersion
        // turns them back with != 0.
        stmt.bindLong(1, value.getNewVersionAvailable() ? 1 : 0);
        stmt.bindString(2, value.getVersion_name());
        stmt.bindLong(3, value.getVersion_code());
        stmt.bindString(4, value.getUrl());
        stmt.bindString(5, value.getLog());
        stmt.bindString(6, value.getTitle());
        stmt.bindString(7, value.getSize());
        stmt.bindLong(8, value.isConstraint() ? 1 : 0);
        stmt.bindString(9, value.getMd5());
        stmt.bindString(10, value.getExtras());
        // targetPath is the one string column bound as SQL NULL when it is absent.
        if (value.getTargetPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTargetPath());
        }
        stmt.bindLong(12, value.getHideProgress() ? 1 : 0);
        stmt.bindLong(13, value.getShowIgnoreVersion() ? 1 : 0);
        stmt.bindLong(14, value.getDismissNotificationProgress() ? 1 : 0);
        stmt.bindLong(15, value.isOnlyWifi() ? 1 : 0);
        stmt.bindLong(16, value.isSilence() ? 1 : 0);
        stmt.bindLong(17, value.getFrom());
      }
    };
  }

  @Override
  public void insert(final UpdateAppBean updateApp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, endTransaction runs without the success mark, so the write is rolled back.
      __insertionAdapterOfUpdateAppBean.insert(updateApp);
      // Without this mark, endTransaction in the finally block would roll the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /** The row of the highest version_code; null when the table is empty. */
  @Override
  public UpdateAppBean findLatestVersion() {
    // The statement takes no arguments and comes from Room's pool; the finally block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `appUpdater` ORDER BY version_code DESC LIMIT 1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty table leaves the cursor with no first row.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final UpdateAppBean _result = new UpdateAppBean();
      // A stored 1 reads back as true and a stored 0 as false.
      _result.setNewVersionAvailable(_cursor.getInt(_cursor.getColumnIndexOrThrow("new_version_available")) != 0);
      _result.setVersion_name(_cursor.getString(_cursor.getColumnIndexOrThrow("version")));
      _result.setVersion_code(_cursor.getInt(_cursor.getColumnIndexOrThrow("version_code")));
      _result.setUrl(_cursor.getString(_cursor.getColumnIndexOrThrow("apk_url")));
      _result.setLog(_cursor.getString(_cursor.getColumnIndexOrThrow("log")));
      _result.setTitle(_cursor.getString(_cursor.getColumnIndexOrThrow("title")));
      _result.setSize(_cursor.getString(_cursor.getColumnIndexOrThrow("size")));
      _result.setConstraint(_cursor.getInt(_cursor.getColumnIndexOrThrow("is_constraint")) != 0);
      _result.setMd5(_cursor.getString(_cursor.getColumnIndexOrThrow("md5")));
      _result.setExtras(_cursor.getString(_cursor.getColumnIndexOrThrow("extras")));
      // A NULL targetPath comes back as null from getString.
      _result.setTargetPath(_cursor.getString(_cursor.getColumnIndexOrThrow("targetPath")));
      _result.setHideProgress(_cursor.getInt(_cursor.getColumnIndexOrThrow("hideProgress")) != 0);
      _result.setShowIgnoreVersion(_cursor.getInt(_cursor.getColumnIndexOrThrow("showIgnoreVersion")) != 0);
      _result.setDismissNotificationProgress(_cursor.getInt(_cursor.getColumnIndexOrThrow("dismissNotificationProgress")) != 0);
      _result.setOnlyWifi(_cursor.getInt(_cursor.getColumnIndexOrThrow("isOnlyWifi")) != 0);
      _result.setSilence(_cursor.getInt(_cursor.getColumnIndexOrThrow("isSilence")) != 0);
      _result.setFrom(_cursor.getInt(_cursor.getColumnIndexOrThrow("from")));
      return _result;
    } finally {
      // The cursor is closed before its statement goes back to the pool, and both happen on the
      // null return as well.
      _cursor.close();
      _statement.release();
    }
  }

  // Every bound field is a string, number or boolean, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
