/*
 * Settings for a NoviCloud database session.
 */
package unnamed;

public class NoviCloudParams {
    public RequestLogger logger;
    /**
     * NoviCloudSession.open passes requestTimeout to CloudDbSource; label and token become its
     * user and password there.
     */
    public int requestTimeout;
    public int connectTimeout;
    public int minConnections;
    public int maxConnections;
    public String token;
    public String label;
    public String workDir;
    public String locale;
}
