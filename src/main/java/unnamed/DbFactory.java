/*
 * Creates the direct database connection described by the settings.
 */
package unnamed;

public class DbFactory {
    public static DbConnection create(DbInitParams params, ConnectionConfig config) throws DbException {
        if (config == null || config.url == null || config.url.isEmpty()) {
            throw new DbException("Brak konfiguracji polaczenia z baza danych");
        }
        return new DbConnection(params, config);
    }
}
