// Stand-in for SQLCipher's net.sqlcipher.SQLException, thrown where SQLCipher would throw it.
package net.sqlcipher;

public class SQLException extends android.database.SQLException {
    public SQLException(String message) {
        super(message);
    }
}
