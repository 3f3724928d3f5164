/*
 * Room database for one table, appUpdater, at schema version 1. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops, opens and validates that table, then wraps it in a
 * framework SQLite helper. RoomOpenHelper compares the identity hash stored in room_master_table
 * with the hash passed to it, and runs onValidateSchema to check the live table against the
 * entity. onOpen keeps the opened database and starts the invalidation tracker, whose only
 * observed table is appUpdater. clearAllTables empties that table, and updateAppDao lazily creates
 * the single DAO that belongs to this database object.
 */
package com.garreto.localdatabase;

import android.content.Context;
import android.database.Cursor;

import androidx.room.InvalidationTracker;

import com.garreto.localdatabase.appUpdater.dao.UpdateAppDao;
import com.garreto.localdatabase.appUpdater.dao.UpdateAppDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import roomutil.TableSchema;

@SuppressWarnings({"unchecked", "deprecation"})
public final class YcDataBase_Impl extends YcDataBase {
  // volatile so that a DAO published by one thread in updateAppDao is fully visible to the others
  // without taking the lock.
  private volatile UpdateAppDao _updateAppDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version. The same identity hash is passed twice
    // after the delegate and is written into room_master_table by createAllTables, so the three
    // must stay equal.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The column list and NOT NULL flags here must match onValidateSchema exactly. targetPath
        // is the only nullable column, and version_code is the sole primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `appUpdater` (`new_version_available` INTEGER NOT NULL, `version` TEXT NOT NULL, `version_code` INTEGER NOT NULL, `apk_url` TEXT NOT NULL, `log` TEXT NOT NULL, `title` TEXT NOT NULL, `size` TEXT NOT NULL, `is_constraint` INTEGER NOT NULL, `md5` TEXT NOT NULL, `extras` TEXT NOT NULL, `targetPath` TEXT, `hideProgress` INTEGER NOT NULL, `showIgnoreVersion` INTEGER NOT NULL, `dismissNotificationProgress` INTEGER NOT NULL, `isOnlyWifi` INTEGER NOT NULL, `isSilence` INTEGER NOT NULL, `from` INTEGER NOT NULL, PRIMARY KEY(`version_code`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row, however often tables
        // are created.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e0cfac7b82ae16a671a359eebfb56b34')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `appUpdater`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database must be stored before the tracker is initialised, because later queries go
        // through mDatabase.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        final ArrayList<String> _triggers = new ArrayList<String>();
        // Trigger names are collected first and dropped only after the cursor is closed, so no
        // statement runs while the query is still open.
        final Cursor _cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        // Drop the FTS content sync triggers before migrating.
        for (String _trigger : _triggers) {
          // Only triggers with this prefix are dropped, which leaves every other trigger in place.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            db.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Last argument: 1 = column declared by the entity, 2 = column read from the database.
        final HashMap<String, TableInfo.Column> _columnsAppUpdater = new HashMap<String, TableInfo.Column>(17);
        _columnsAppUpdater.put("new_version_available", new TableInfo.Column("new_version_available", "INTEGER", true, 0, null, 1));
        _columnsAppUpdater.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, 1));
        // A primary-key position of 1 marks version_code as the first and only key column,
        // matching PRIMARY KEY(`version_code`).
        _columnsAppUpdater.put("version_code", new TableInfo.Column("version_code", "INTEGER", true, 1, null, 1));
        _columnsAppUpdater.put("apk_url", new TableInfo.Column("apk_url", "TEXT", true, 0, null, 1));
        _columnsAppUpdater.put("log", new TableInfo.Column("log", "TEXT", true, 0, null, 1));
        _columnsAppUpdater.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsAppUpdater.put("size", new TableInfo.Column("size", "TEXT", true, 0, null, 1));
        _columnsAppUpdater.put("is_constraint", new TableInfo.Column("is_constraint", "INTEGER", true, 0, null, 1));
        _columnsAppUpdater.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, 1));
        _columnsAppUpdater.put("extras", new TableInfo.Column("extras", "TEXT", true, 0, null, 1));
        // notNull is false because targetPath is declared without NOT NULL. Changing one side
        // without the other makes validation fail.
        _columnsAppUpdater.put("targetPath", new TableInfo.Column("targetPath", "TEXT", false, 0, null, 1));
        _columnsAppUpdater.put("hideProgress", new TableInfo.Column("hideProgress", "INTEGER", true, 0, null, 1));
        _columnsAppUpdater.put("showIgnoreVersion", new TableInfo.Column("showIgnoreVersion", "INTEGER", true, 0, null, 1));
        _columnsAppUpdater.put("dismissNotificationProgress", new TableInfo.Column("dismissNotificationProgress", "INTEGER", true, 0, null, 1));
        _columnsAppUpdater.put("isOnlyWifi", new TableInfo.Column("isOnlyWifi", "INTEGER", true, 0, null, 1));
        _columnsAppUpdater.put("isSilence", new TableInfo.Column("isSilence", "INTEGER", true, 0, null, 1));
        _columnsAppUpdater.put("from", new TableInfo.Column("from", "INTEGER", true, 0, null, 1));
        // Both sets are empty, so the table must have no foreign keys, and no CREATE INDEX indices
        // when the index list can be read.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppUpdater = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppUpdater = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppUpdater = new TableInfo("appUpdater", _columnsAppUpdater, _foreignKeysAppUpdater, _indicesAppUpdater);

        final Cursor _columnCursor = db.query("PRAGMA table_info(`appUpdater`)");
        final HashMap<String, TableInfo.Column> _existingColumns = new HashMap<String, TableInfo.Column>();
        try {
          if (_columnCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnCursor.getColumnIndex("name");
            final int _typeIndex = _columnCursor.getColumnIndex("type");
            final int _notNullIndex = _columnCursor.getColumnIndex("notnull");
            final int _pkIndex = _columnCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnCursor.getColumnIndex("dflt_value");
            while (_columnCursor.moveToNext()) {
              final String _name = _columnCursor.getString(_nameIndex);
              final String _type = _columnCursor.getString(_typeIndex);
              final boolean _notNull = _columnCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnCursor.getInt(_pkIndex);
              final String _defaultValue = _columnCursor.getString(_defaultValueIndex);
              // The primary-key position is read as SQLite reports it, 0 for non-key columns and 1
              // for version_code, so it compares directly with the expected values.
              _existingColumns.put(_name, new TableInfo.Column(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnCursor.close();
        }

        final HashSet<TableInfo.ForeignKey> _existingForeignKeys = new HashSet<TableInfo.ForeignKey>();
        final Cursor _foreignKeyCursor = db.query("PRAGMA foreign_key_list(`appUpdater`)");
        try {
          final int _idIndex = _foreignKeyCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeyCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeyCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeyCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeyCursor.getColumnIndex("on_update");
          // The column mappings are read from the same cursor. The loop below positions the cursor
          // by index, so it does not depend on where that read left it.
          final List<TableSchema.ForeignKeyColumn> _mappings = TableSchema.readForeignKeyColumns(_foreignKeyCursor);
          final int _count = _foreignKeyCursor.getCount();
          for (int _i = 0; _i < _count; _i++) {
            _foreignKeyCursor.moveToPosition(_i);
            // Each foreign key is added once, at its first column.
            if (_foreignKeyCursor.getInt(_seqIndex) == 0) {
              final int _id = _foreignKeyCursor.getInt(_idIndex);
              final ArrayList<String> _fromColumns = new ArrayList<String>();
              final ArrayList<String> _toColumns = new ArrayList<String>();
              for (TableSchema.ForeignKeyColumn _mapping : _mappings) {
                if (_mapping.id == _id) {
                  _fromColumns.add(_mapping.from);
                  _toColumns.add(_mapping.to);
                }
              }
              _existingForeignKeys.add(new TableInfo.ForeignKey(_foreignKeyCursor.getString(_tableIndex),
                  _foreignKeyCursor.getString(_onDeleteIndex), _foreignKeyCursor.getString(_onUpdateIndex),
                  _fromColumns, _toColumns));
            }
          }
        } finally {
          _foreignKeyCursor.close();
        }

        // Stays null when the index list cannot be read completely.
        HashSet<TableInfo.Index> _existingIndices = null;
        final Cursor _indexCursor = db.query("PRAGMA index_list(`appUpdater`)");
        try {
          final int _nameIndex = _indexCursor.getColumnIndex("name");
          final int _originIndex = _indexCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indexCursor.getColumnIndex("unique");
          // If any of the three columns is missing, _existingIndices stays null and indices are
          // left out of the comparison.
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            _existingIndices = new HashSet<TableInfo.Index>();
            while (_indexCursor.moveToNext()) {
              // Only indices created with CREATE INDEX (origin "c").
              if (!"c".equals(_indexCursor.getString(_originIndex))) {
                continue;
              }
              final TableInfo.Index _index = TableSchema.readIndex(db, _indexCursor.getString(_nameIndex),
                  _indexCursor.getInt(_uniqueIndex) == 1);
              if (_index == null) {
                // One index that cannot be read drops the whole set to null rather than comparing
                // an incomplete set.
                _existingIndices = null;
                break;
              }
              _existingIndices.add(_index);
            }
          }
        } finally {
          _indexCursor.close();
        }

        final TableInfo _existingAppUpdater = new TableInfo("appUpdater", _existingColumns, _existingForeignKeys, _existingIndices);
        // Room's TableInfo comparison checks columns and foreign keys, and checks indices only
        // when neither side's set is null.
        if (!_infoAppUpdater.equals(_existingAppUpdater)) {
          // A false result carries the expected and found table descriptions, so a mismatch shows
          // what differs.
          return new RoomOpenHelper.ValidationResult(false, "appUpdater(com.garreto.localdatabase.appUpdater.model.UpdateAppBean).\n"
                  + " Expected:\n" + _infoAppUpdater + "\n"
                  + " Found:\n" + _existingAppUpdater);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e0cfac7b82ae16a671a359eebfb56b34", "e0cfac7b82ae16a671a359eebfb56b34");
    final Context _context = config.context;
    final String _name = config.name;
    // The context is checked after both fields are read, but before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper _helper = new FrameworkSQLiteOpenHelper(_context, _name, _openCallback, false, false);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so appUpdater is the only table whose changes
    // are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "appUpdater");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block on disk I/O, so calls from the main thread are rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs in a transaction. If it throws, the transaction ends without being marked
      // successful and the rows stay.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `appUpdater`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so pending write-ahead log pages are
      // written into the main file before any VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. When an outer transaction is still open, the
      // space is not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converters are keyed by the DAO class and come from UpdateAppDao_Impl, so a converter
    // that DAO needs can be checked against those registered with the database.
    _typeConvertersMap.put(UpdateAppDao.class, UpdateAppDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // There are no auto-migration specs, which matches the empty migration list below.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is fixed-size, so adding to it throws rather than registering a migration.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public UpdateAppDao updateAppDao() {
    // Double-checked locking: the unlocked read returns the DAO without locking once it exists.
    // The second check inside the lock keeps two threads from each creating one.
    if (_updateAppDao != null) {
      return _updateAppDao;
    } else {
      synchronized(this) {
        if(_updateAppDao == null) {
          _updateAppDao = new UpdateAppDao_Impl(this);
        }
        return _updateAppDao;
      }
    }
  }
}
