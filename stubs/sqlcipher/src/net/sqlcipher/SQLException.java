package net.sqlcipher;

/** Stand-in for SQLCipher's SQLException (see stubs/sqlcipher/README.md). */
public class SQLException extends RuntimeException {
    public SQLException() {}
    public SQLException(String message) { super(message); }
}
