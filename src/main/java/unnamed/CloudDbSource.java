/*
 * Database source opened through a NoviCloud session.
 */
package unnamed;

public class CloudDbSource extends LocalDbSource {
    CloudDbSource(String url, String user, String password, int queryTimeout) {
        super(url, user, password, queryTimeout);
    }
}
