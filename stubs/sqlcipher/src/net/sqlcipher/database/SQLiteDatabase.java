package net.sqlcipher.database;

import android.content.Context;

/**
 * Stand-in for SQLCipher's SQLiteDatabase (see stubs/sqlcipher/README.md): the calls go to
 * Android's SQLiteDatabase; no encryption.
 */
public class SQLiteDatabase {
    /** SQLCipher's cursor factory type; not used by the stand-in. */
    public interface CursorFactory {}

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** The real library loads its native code here; the stand-in has none. */
    public static void loadLibs(Context context) {}

    public void execSQL(String sql) { db.execSQL(sql); }
    public void execSQL(String sql, Object[] bindArgs) { db.execSQL(sql, bindArgs); }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        return new CipherCursor(db.rawQuery(sql, selectionArgs));
    }

    public void beginTransaction() { db.beginTransaction(); }
    public void endTransaction() { db.endTransaction(); }
    public boolean inTransaction() { return db.inTransaction(); }
    public void setTransactionSuccessful() { db.setTransactionSuccessful(); }
    public boolean isDbLockedByCurrentThread() { return db.isDbLockedByCurrentThread(); }
    public boolean isOpen() { return db.isOpen(); }
    public void close() { db.close(); }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    static final class CipherCursor extends android.database.CursorWrapper implements net.sqlcipher.Cursor {
        CipherCursor(android.database.Cursor cursor) { super(cursor); }
    }
}
