/*
 * Database source opened through DbConnection.
 */
package unnamed;

public class RestDbSource extends LocalDbSource {
    RestDbSource(String url, String user, String password, int queryTimeout) {
        super(url, user, password, queryTimeout);
    }
}
