/*
 * Starts the service: reads the settings file named as the only argument, opens the HTTP server
 * on its port and registers one handler per ServerEndpoint.
 */
package unnamed;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import pl.com.galnolix.pcksef.server.ServerEndpoint;
import pl.com.galnolix.pcksef.server.ServerSettings;

public class PcKsefServer {
    /**
     * Reads each setting by key from the file at path, then builds one logger and one connection
     * config that every handler shares. Returns the started server so a caller such as ServiceTest
     * can stop it.
     */
    public static HttpServer start(String path) throws Exception {
        ServerSettings settings = new ServerSettings();
        settings.setPort(ServerSettings.parseInt(ServerSettings.readProperty(path, "port")));
        settings.setLogPath(ServerSettings.readProperty(path, "logPath"));
        settings.setDbHost(ServerSettings.readProperty(path, "dbHost"));
        settings.setDbName(ServerSettings.readProperty(path, "dbName"));
        settings.setDbUser(ServerSettings.readProperty(path, "dbUser"));
        settings.setPassword(ServerSettings.readProperty(path, "password"));
        settings.setNip(ServerSettings.readProperty(path, "nip"));
        settings.setToken(ServerSettings.readProperty(path, "token"));
        settings.setLabel(ServerSettings.readProperty(path, "label"));
        settings.setWorkDir(ServerSettings.readProperty(path, "workDir"));
        settings.setLocale(ServerSettings.readProperty(path, "locale"));
        // A non-empty value under an ApiEndpoints constant's name becomes the system property
        // "ksef.url.<name>"; an empty value leaves that property as it was. ServiceTest uses this
        // to aim demo mode at its local process.
        for (ApiEndpoints api : ApiEndpoints.values()) {
            String url = ServerSettings.readProperty(path, api.name());
            if (!url.isEmpty()) {
                System.setProperty("ksef.url." + api.name(), url);
            }
        }

        RequestLogger logger = new RequestLogger(settings.getLogPath());
        // stringtype=unspecified makes the PostgreSQL driver send string parameters untyped, so
        // the server infers their column types.
        ConnectionConfig config = new ConnectionConfig("jdbc:postgresql://" + settings.getDbHost() + "/" + settings.getDbName()
                + "?stringtype=unspecified", settings.getDbUser(), settings.getPassword());

        HttpServer server = HttpServer.create(new InetSocketAddress(settings.getPort()), 0);
        // Each endpoint gets its own handler instance; any endpoint without a case here is served
        // by TestEndpoint.
        for (ServerEndpoint endpoint : ServerEndpoint.values()) {
            BaseKsefHandler handler;
            switch (endpoint) {
                case RedeemToken:
                    handler = new RedeemTokenSessionEndpoint();
                    break;
                case RefreshToken:
                    handler = new RefreshTokenEndpoint();
                    break;
                case SessionStatus:
                    handler = new SessionStatusEndpoint();
                    break;
                case SendInvoices:
                    handler = new SendInvoicesEndpoint();
                    break;
                default:
                    handler = new TestEndpoint();
            }
            handler.setLogger(logger);
            handler.setServerContext(settings);
            handler.setConnectionConfig(config);
            // The endpoint's HTTP method is kept through setSessionId; TestEndpoint compares it
            // with the request method to accept or reject a call.
            handler.setSessionId(endpoint.getMethod());
            server.createContext(endpoint.getPath(), handler);
        }
        // Handlers keep per-request state in fields, so requests are served one at a time.
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.start();
        // The flag is true, so this line also goes to the console even when a log file is set.
        logger.log(java.util.logging.Level.INFO, "Serwer uruchomiony na porcie " + settings.getPort(), true);
        return server;
    }

    public static void main(String[] args) throws Exception {
        // With no argument, the settings come from server.conf in the working directory.
        start(args.length > 0 ? args[0] : "server.conf");
    }
}
