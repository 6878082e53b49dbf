/*
 * A direct connection to the company database; open hands out the source that each read uses.
 */
package unnamed;

public class DbConnection {
    private final DbInitParams params;
    private final ConnectionConfig config;

    DbConnection(DbInitParams params, ConnectionConfig config) {
        this.params = params;
        this.config = config;
    }

    public RestDbSource open(String label) {
        return new RestDbSource(config.url, config.user, config.password, params.queryTimeout);
    }

    public void close() {
    }
}
