/*
 * Pool and timeout settings for a direct database connection.
 */
package unnamed;

public class DbInitParams {
    public RequestLogger logger;
    public int connectTimeout;
    public int queryTimeout;
    public int minConnections;
    public int maxConnections;
}
