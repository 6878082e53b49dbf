/*
 * Opens a JDBC connection to one database for each resource requested.
 */
package unnamed;

import java.sql.DriverManager;
import java.sql.SQLException;

public class LocalDbSource {
    private final String url;
    private final String user;
    private final String password;
    /**
     * Passed to every statement; JDBC reads it in seconds, and zero means no limit.
     */
    private final int queryTimeout;

    LocalDbSource(String url, String user, String password, int queryTimeout) {
        this.url = url;
        this.user = user;
        this.password = password;
        this.queryTimeout = queryTimeout;
    }

    /**
     * Each call opens a new JDBC connection through DriverManager. The caller owns the returned
     * DbConnection2 and must close it.
     */
    public DbConnection2 open() throws DbException {
        try {
            return new DbConnection2(DriverManager.getConnection(url, user, password), queryTimeout);
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
    }
}
