package net.sqlcipher;

/** Stand-in for SQLCipher's Cursor (see stubs/sqlcipher/README.md). */
public interface Cursor extends android.database.Cursor {
}
