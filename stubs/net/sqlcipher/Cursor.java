/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher), whose native
 * library does not load on a JVM. A thin layer over android.database.sqlite: it does NOT encrypt.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
