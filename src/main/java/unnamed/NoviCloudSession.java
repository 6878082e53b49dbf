/*
 * Stand-in for the NoviCloud service (an outside hosted-database service): the header names a
 * database on this machine's PostgreSQL server (host from the "novicloud.host" system property,
 * default localhost), reached with the label as user and the token as password.
 */
package unnamed;

public class NoviCloudSession implements DbSession {
    private final NoviCloudParams params;

    public NoviCloudSession(NoviCloudParams params) {
        this.params = params;
    }

    @Override
    public CloudDbSource open(String database) throws DbException {
        String url = "jdbc:postgresql://" + System.getProperty("novicloud.host", "localhost") + "/" + database + "?stringtype=unspecified";
        CloudDbSource source = new CloudDbSource(url, params.label, params.token, params.requestTimeout);
        source.open().close();
        return source;
    }

    @Override
    public void close() {
    }
}
