/*
 * Where the company database lives: JDBC URL, user and password, taken from the settings file.
 */
package unnamed;

public class ConnectionConfig {
    final String url;
    final String user;
    final String password;

    public ConnectionConfig(String url, String user, String password) {
        this.url = url;
        this.user = user;
        this.password = password;
    }
}
