/*
 * Common base for the HTTP endpoints of a local service that sits in front of KSeF. Each exchange
 * enters handle, which resets per-request state, checks the API key, demo/production and
 * Content-Type headers, opens a direct database connection or a cloud session, checks the
 * subscription date, and then asks the overridable unsupportedEndpointResponse for the reply.
 * Subclasses read bodies through handlePost, handleGet and the processBody hooks, and build
 * replies with buildResponse, ksefErrorResponse and addValidationError. They can also refresh
 * stored KSeF access tokens through refreshAccessToken. All request state lives in instance
 * fields, and sendResponse writes the JSON reply and closes whichever database handle was opened.
 */
package unnamed;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import pl.com.galnolix.pcksef.server.AuthContext;
import pl.com.galnolix.pcksef.server.DbContext;
import pl.com.galnolix.pcksef.server.ServerEndpoint;
import pl.com.galnolix.pcksef.server.ServerSettings;
import pl.com.galnolix.pcksef.shared.client.request.RequestHeader;
import pl.com.galnolix.pcksef.shared.client.request.RequestMessageAuthToken;
import pl.com.galnolix.pcksef.shared.ksef.model.context.session.ContextSessionModel;
import pl.com.galnolix.pcksef.shared.ksef.model.error.ExceptionDetail;
import pl.com.galnolix.pcksef.shared.ksef.model.error.ExceptionModel;
import pl.com.galnolix.pcksef.shared.server.ExceptionMsgCode;
import pl.com.galnolix.pcksef.shared.server.ServerError;
import pl.com.galnolix.pcksef.shared.server.model.response.IKsefContent;
import pl.com.galnolix.pcksef.shared.server.model.response.KsefContentException;
import pl.com.galnolix.pcksef.shared.server.model.response.ResponseMassageException;
import pl.com.galnolix.pcksef.shared.server.model.response.ResponseMessage;
import pl.com.galnolix.pcksef.shared.server.model.response.ResponseMessageContent;

public abstract class BaseKsefHandler implements HttpHandler {

    /**
     * The four endpoint URLs are fixed when the instance is built; getCurrentApiUrl and
     * getCurrentQrApiUrl pick between the demo and production pairs on every call.
     */
    private final String demoApiUrl = ApiEndpoints.HTTP_API_KSeF_Demo.getUrl();
    private final String demoQrApiUrl = ApiEndpoints.HTTP_API_QR_KSeF_Demo.getUrl();
    private final String productionApiUrl = ApiEndpoints.HTTP_API_KSeF_Production.getUrl();
    private final String productionQrApiUrl = ApiEndpoints.HTTP_API_QR_KSeF_Production.getUrl();
    /**
     * validateHeaders expects the X-Api-Key header to equal this prefix with the configured
     * database name appended, so changing it changes the key every client must send.
     */
    private String apiKey = "API_KEY_PLACEHOLDER";

    /**
     * Most fields below hold per-request state: handle clears them at the start of each exchange
     * and refills them while it runs. The logger, server context and connection config are
     * injected once and survive across requests.
     */
    private RequestLogger logger = null;
    private ServerSettings serverContext = null;
    private DbConnection dbConnection = null;
    private DbInitParams initParams = null;
    private ConnectionConfig connectionConfig = null;
    private DbSession dbSession = null;
    private NoviCloudParams noviCloudParams = null;
    private DbContext dbHelper = null;
    /**
     * Collects exception messages from failed database initialisation; handle attaches this list
     * to the error reply sent when initialisation fails.
     */
    private ArrayList errors = null;

    /**
     * Cached results of the last getCurrent*Url call; they are overwritten on every call, so
     * reading the fields directly can give a stale value.
     */
    private String currentApiUrl;
    private String currentQrApiUrl;
    private String sessionId;
    private String accessTokenValue;
    protected String logSource;
    /**
     * Set by the body readers when the body is empty or cannot be processed, and reset to empty by
     * handle at the start of each request.
     */
    protected String errorMessage;

    private String noviCloudHeader;
    /**
     * Chosen per request by validateHeaders: a non-blank NoviCloud header selects the cloud
     * session path, otherwise the direct database path is used.
     */
    private boolean noviCloudMode;
    /**
     * Set per request from the Ksef-Demo header; it decides which KSeF base URL is used, including
     * the one for token refresh.
     */
    private boolean productionMode;
    private boolean offline = false;
    private AuthContext authContext;
    private RequestMessageAuthToken authToken;

    /**
     * Starts in demo mode with empty log source and error text; the logger and server context must
     * be injected through setters before handle is useful.
     */
    public BaseKsefHandler() {
        this.currentApiUrl = demoApiUrl;
        this.productionMode = false;
        this.logger = null;
        this.serverContext = null;
        this.logSource = "";
        this.errorMessage = "";
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public String getSessionId() {
        return sessionId;
    }

    public AuthContext getAuthContext() {
        return authContext;
    }

    public RequestMessageAuthToken getAuthToken() {
        return authToken;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isProductionMode() {
        return productionMode;
    }

    public String getCurrentApiUrl() {
        // The URL is recomputed from productionMode on every call rather than cached, so it always
        // follows the header of the current request.
        this.currentApiUrl = this.demoApiUrl;

        if (isProductionMode()) {
            this.currentApiUrl = this.productionApiUrl;
        }

        return currentApiUrl;
    }

    public String getCurrentQrApiUrl() {
        this.currentQrApiUrl = this.demoQrApiUrl;

        if (isProductionMode()) {
            this.currentQrApiUrl = this.productionQrApiUrl;
        }

        return currentQrApiUrl;
    }

    public void setProductionMode(boolean productionMode) {
        this.productionMode = productionMode;
    }

    public ServerSettings getServerContext() {
        return this.serverContext;
    }

    public void setServerContext(ServerSettings serverContext) {
        this.serverContext = serverContext;
    }

    public DbContext getDbHelper() {
        return this.dbHelper;
    }

    public void setConnectionConfig(ConnectionConfig connectionConfig) {
        this.connectionConfig = connectionConfig;
    }

    public String getAccessToken() {
        return accessTokenValue;
    }

    public void setAccessToken(String accessTokenValue) {
        this.accessTokenValue = accessTokenValue;
    }

    public void setLogger(RequestLogger logger) {
        this.logger = logger;
    }

    protected RequestLogger getLogger() {
        return logger;
    }

    /**
     * Does nothing when no logger is injected. Otherwise it prefixes the text with the source and
     * a pipe, so "Auth" and "ok" become "Auth|ok", and always passes true as the logger flag.
     */
    protected void logMessage(Level logLevel, String logMessage, String logSource) {
        String message;

        if (logger == null) {
            return;
        }

        message = logSource.concat("|").concat(logMessage);
        logger.log(logLevel, message, true);
    }

    /**
     * Same formatting as logMessage, but the caller chooses the flag passed to the logger;
     * sendResponse uses it with false for its first log line.
     */
    protected void logMessageWithFlag(Level logLevel, String logMessage, String logSource, boolean flag) {
        String message;

        if (logger == null) {
            return;
        }

        message = logSource.concat("|").concat(logMessage);
        logger.log(logLevel, message, flag);
    }

    /**
     * The order matters: headers are checked before the database is opened, the database must be
     * open before the subscription date can be read, and only then is the endpoint-specific reply
     * built. Every early exit still goes through sendResponse, so the client always gets a JSON
     * body and any opened database handle is closed.
     */
    @Override
    public void handle(HttpExchange exchange) {
        ResponseMessage message = null;
        ServerError status = ServerError.errServer_OK;
        int code = 0;
        int httpCode = 0;
        String subMsg = "";
        boolean isTest = false;

        // Clears everything left over from the previous exchange on this instance; without this, a
        // failed header check could leave a previous request's cloud mode or auth token in place.
        setOffline(false);
        authContext = null;
        authToken = null;
        dbConnection = null;
        initParams = null;
        dbSession = null;
        noviCloudParams = null;
        dbHelper = null;
        errors = new ArrayList();
        noviCloudMode = false;
        noviCloudHeader = "";
        errorMessage = "";

        try {
            // wypisanie komunikatu
            logMessage(Level.INFO, "Przetwarzanie zadania od klienta", logSource);

            // sprawdzenie naglowkow i ustaienie komunikatu zwrotnego w przypadku bledu
            message = validateRequest(exchange);
            // A non-null message means a header check failed; the HTTP status comes from the
            // message's internal code through castIntCode2HttpCode.
            if (message != null) {
                code = message.getCode();
                sendResponse(exchange, message, ServerError.castIntCode2HttpCode(code));
                return;
            }
            // ustawienie bazy danych
            if (noviCloudMode) {
                // Either branch reduces failure to a 500 status, and the exception details go into
                // errors for the reply below.
                status = initNoviCloudDb() ? ServerError.errServer_OK : ServerError.errServer_INTERNAL_SERVER_ERROR;
            } else {
                status = initPcMarketDb() ? ServerError.errServer_OK : ServerError.errServer_INTERNAL_SERVER_ERROR;
            }

            if (status != ServerError.errServer_OK) {
                message = ksefErrorResponse(null, "", ServerError.errServer_INTERNAL_SERVER_ERROR, "Inicjalizacja połączenia z bazą danych zakończyła się niepowodzeniem.");
                // The errors list holds the messages of the exceptions caught during
                // initialisation and is sent back as the details of this entry.
                message = addException(message, ExceptionMsgCode.expMsgCode_DATABASE_CONNECTION.getCode(), "Inicjalizacja połączenia z bazą danych nie powiodła się", errors);
                code = message.getCode();
                sendResponse(exchange, message, ServerError.castIntCode2HttpCode(code));
                return;
            }

            // ustawienie zmznnej isTest
            isTest = ServerEndpoint.Test.getPath().compareToIgnoreCase(exchange.getRequestURI().getPath()) == 0;

            // sprawdzenie subskrocji
            if (!noviCloudMode) {
                // Skipped in cloud mode, where subMsg stays empty. A missing or unparsable date
                // also yields a non-empty message, so it blocks requests just like an expired
                // subscription.
                subMsg = getSubscriptionMessage();

                // The test endpoint is let through even with an expired subscription; the warning
                // is appended to its reply further down instead.
                if (!isTest && !subMsg.trim().isEmpty()) {
                    message = ksefErrorResponse(null, "", ServerError.errServer_FORBIDDEN_SUBSCRIPTION, "Odnów subskrypcję, aby kontynuować korzystanie");
                    message = addException(message, ExceptionMsgCode.expMsgCode_SUBCRIPTION_EXPIRED.getCode(), subMsg, null);
                    code = message.getCode();
                    sendResponse(exchange, message, ServerError.castIntCode2HttpCode(code));
                    return;
                }
            }

            // przetworzenie zapytania do umozliwionx endpointu
            message = unsupportedEndpointResponse(exchange);
            if (message != null) {
                code = message.getCode();
                httpCode = ServerError.castIntCode2HttpCode(code);
            } else {
                message = ksefErrorResponse(null, "Wystąpił problem z utworzenie odpowiedzi zwrotnej na żądanie.", ServerError.errServer_INTERNAL_SERVER_ERROR, "Błąd utworzenia odpowiedzi");
                code = message.getCode();
                httpCode = ServerError.castIntCode2HttpCode(code);
                logMessage(Level.WARNING, "Obrobka zadania zwrocila pusty MESSAGE", logSource);
            }

            // dopisanie informacji o wygaslej subskrypcji dla endpointu testowego
            if (isTest && !subMsg.trim().isEmpty()) {
                // Adds the subscription warning as an extra exception entry without changing the
                // HTTP status computed above.
                message = addException(message, ExceptionMsgCode.expMsgCode_SUBCRIPTION_EXPIRED.getCode(), subMsg, null);
            }
            // wyslanie odp zwrotnej
            sendResponse(exchange, message, httpCode);
        } catch (Exception e) {
            // The client only sees this generic text; the exception description goes to the log
            // alone.
            String msg = "Wystapil blad przy przetwarzaniu zapytania przez serwer.";

            message = internalErrorResponse(exchange, msg);
            msg = msg
                    .concat(" ")
                    .concat(ErrorUtils.describe(e));
            logMessage(Level.WARNING, msg, logSource);
            code = message.getCode();
            sendResponse(exchange, message, ServerError.castIntCode2HttpCode(code));
        }
    }

    /**
     * Any Content-Type starting with application/xml, after lowercasing, goes to the byte-based
     * XML reader; everything else is read as JSON text. The header must be present, which
     * validateHeaders has already required for POST.
     */
    protected void handlePost(HttpExchange exchange) {
        logMessage(Level.INFO, "Przetworzenie zapytania POST", logSource);

        String contentTypeValue = exchange.getRequestHeaders().getFirst("Content-Type").toLowerCase();

        if (contentTypeValue.startsWith("application/xml")) {
            readXmlBody(exchange);
        } else {
            readJsonBody(exchange);
        }

        // hasPostProcessing defaults to false, so finishRequest runs only for subclasses that opt
        // in.
        if (!hasPostProcessing()) {
            return;
        }

        finishRequest();
    }

    protected void handleGet(HttpExchange exchange) {
        logMessage(Level.INFO, "Przetworzenie zapytania GET", logSource);

        // processGetRequest defaults to false, so the base class never calls finishRequest for
        // GET; a subclass returns true to continue.
        if (!processGetRequest(exchange)) {
            return;
        }

        finishRequest();
    }

    /**
     * Gate for handlePost: returning true makes finishRequest run after the body has been read and
     * processed.
     */
    protected boolean hasPostProcessing() {
        return false;
    }

    /**
     * Subclasses handle a GET here and return true when finishRequest should follow.
     */
    protected boolean processGetRequest(HttpExchange exchange) {
        return false;
    }

    protected void finishRequest() {
    }

    /**
     * Receives the whole request body as UTF-8 text and is called only when the body is non-empty;
     * any exception it throws is caught by readJsonBody and turned into errorMessage.
     */
    protected abstract void processBody(String bodyContent);

    /**
     * XML hook; it receives the raw bytes so the parser can honour the document's own encoding
     * declaration.
     */
    protected void processXmlBody(byte[] bodyContent) {
    }

    /**
     * Reads the whole stream as UTF-8 text. An empty body sets errorMessage and skips processBody.
     * Any exception from reading or from processBody is caught here, so handling continues with
     * errorMessage set instead of the request failing.
     */
    protected void readJsonBody(HttpExchange exchange) {
        String msg = "Tresc body: ";
        String bodyContent = "";
        InputStream requestBody = null;

        logMessage(Level.INFO, "Odczyt tresci zapytania z body", logSource);
        requestBody = exchange.getRequestBody();

        try {
            byte[] bodyBytes = requestBody.readAllBytes();
            bodyContent = new String(bodyBytes, StandardCharsets.UTF_8);

            if (bodyContent.isEmpty()) {
                errorMessage = "Wartość \"body\" nie została podana w żądaniu";
                logMessage(Level.WARNING, "Wartosc \"body\" nie zostala podana w zadaniu", logSource);
                return;
            }

            msg = msg.concat(bodyContent);
            logMessage(Level.FINEST, msg, logSource);

            processBody(bodyContent);
        } catch (Exception e) {
            // CRLF is replaced before LF so that a Windows line break disappears as a unit; a lone
            // carriage return is left as it is.
            bodyContent = bodyContent.replace("\r\n", "").replace("\n", "");
            errorMessage = "Przesłany json jest niepoprawny: ";
            errorMessage = errorMessage.concat(bodyContent);
            msg = "Blad odczytu body: ".concat(ErrorUtils.describe(e));
            logMessage(Level.WARNING, msg, logSource);
        }
    }

    /**
     * Like readJsonBody but passes the bytes to processXmlBody. Only IOException is caught here,
     * so a runtime exception from processXmlBody propagates to handle and produces the 500 reply.
     */
    protected void readXmlBody(HttpExchange exchange) {
        String msg = "Tresc body: ";
        String bodyContent = "";
        InputStream requestBody = null;

        logMessage(Level.INFO, "Odczyt tresci zapytania z body w formacie xml", logSource);
        requestBody = exchange.getRequestBody();

        try {

            byte[] bodyBytes = requestBody.readAllBytes();
            bodyContent = new String(bodyBytes, StandardCharsets.UTF_8);

            if (bodyContent.isEmpty()) {
                errorMessage = "Wartość \"body\" nie została podana w żądaniu";
                logMessage(Level.WARNING, "Wartosc \"body\" nie zostala podana w zadaniu", logSource);
                return;
            }

            msg = msg.concat(bodyContent);
            logMessage(Level.FINEST, msg, logSource);

            processXmlBody(bodyBytes);

        } catch (IOException e) {
            bodyContent = bodyContent.replace("\r\n", "").replace("\n", "");
            errorMessage = "Przesłany json jest niepoprawny: ";
            errorMessage = errorMessage.concat(bodyContent);
            msg = "Blad odczytu body: ".concat(ErrorUtils.describe(e));
            logMessage(Level.WARNING, msg, logSource);
        }
    }

    /**
     * Returns null when the headers pass; otherwise it returns a ready error reply for an
     * unauthorised request or a wrong content type. Any other status falls through as success.
     */
    protected ResponseMessage validateRequest(HttpExchange exchange) {
        ResponseMessage message = null;
        ServerError status = validateHeaders(exchange);

        switch (status) {
            case errServer_UNAUTHORIZED:
                message = unauthorizedResponse();
                break;

            case errServer_WRONG_CONTENT_TYPE:
                message = wrongContentTypeResponse();
                break;

            case errServer_OK:
            default:
                break;
        }

        return message;
    }

    /**
     * Builds a pool of 1 to 20 connections with both timeouts at 0 and opens the connection into
     * dbHelper. Failures are caught, recorded in errors and logged, and the method returns false;
     * handle turns that into a 500.
     */
    private boolean initPcMarketDb() {
        initParams = new DbInitParams();
        initParams.logger = logger;
        initParams.connectTimeout = 0;
        initParams.queryTimeout = 0;
        initParams.minConnections = 1;
        initParams.maxConnections = 20;

        dbHelper = new DbContext(logger);

        try {
            dbConnection = DbFactory.create(initParams, connectionConfig);
            dbHelper.setRestDb(dbConnection.open(""));

            return true;
        } catch (Exception e) {
            errors.add(e.getMessage());
            logMessage(Level.WARNING, ErrorUtils.describe(e), logSource);
            return false;
        }
    }

    /**
     * Uses the token, label, working directory and locale from the server context, so
     * setServerContext must have been called; a null context throws before the try and ends in
     * handle's 500 reply. The session is opened with the raw NoviCloud header value.
     */
    private boolean initNoviCloudDb() {
        noviCloudParams = new NoviCloudParams();
        noviCloudParams.logger = logger;
        noviCloudParams.requestTimeout = 600;
        noviCloudParams.connectTimeout = 0;
        noviCloudParams.minConnections = 1;
        noviCloudParams.maxConnections = 20;
        noviCloudParams.token = getServerContext().getToken();
        noviCloudParams.label = getServerContext().getLabel();
        noviCloudParams.workDir = getServerContext().getWorkDir();
        noviCloudParams.locale = getServerContext().getLocale();

        dbHelper = new DbContext(logger);

        try {
            dbSession = new NoviCloudSession(noviCloudParams);
            dbHelper.setCloudDb(dbSession.open(noviCloudHeader));

            return true;
        } catch (Exception e) {
            errors.add(e.getMessage());
            logMessage(Level.WARNING, ErrorUtils.describe(e), logSource);
            return false;
        }
    }

    /**
     * The checks run in a fixed order: the API key first, so an unauthorised request is rejected
     * before anything else; then the demo/production mode; then the Content-Type; and last the
     * cloud mode. Content-Type values must match exactly, including case, so "application/JSON" is
     * rejected for POST.
     */
    private ServerError validateHeaders(HttpExchange exchange) {
        StringBuilder apiKeyBuilder = new StringBuilder();
        String firmName = "";

        // With no server context or no database name, the expected key is the fixed prefix alone.
        if (serverContext != null && serverContext.getDbName() != null) {
            firmName = serverContext.getDbName();
        }

        // oczekiwany klucz to stala czesc polaczona z nazwa bazy
        apiKeyBuilder.append(this.apiKey);
        apiKeyBuilder.append(firmName);

        // Sprawdzenie naglowka auth
        if (!headerEquals(exchange, "X-Api-Key", apiKeyBuilder.toString())) {
            return ServerError.errServer_UNAUTHORIZED;
        }
        // Sprawdzenie naglowka DEMO
        setProductionMode(false);
        // Only the exact value "false" selects production; a missing header or any other value,
        // such as "False", stays in demo mode.
        if (headerEquals(exchange, "Ksef-Demo", "false")) {
            setProductionMode(true);
            logMessage(Level.INFO, "Laczenie z KSeF w trybie PRODUKCYJNYM", logSource);
        } else {
            logMessage(Level.INFO, "Laczenie z KSeF w trybie DEMO", logSource);
        }

        // POST accepts exactly three Content-Type strings; the comparison is not case-insensitive.
        if ("POST".equals(exchange.getRequestMethod()) && !headerEquals(exchange, "Content-Type", "application/json") && !headerEquals(exchange, "Content-Type", "application/json; charset=utf-8") && !headerEquals(exchange, "Content-Type", "application/xml")) {
            return ServerError.errServer_WRONG_CONTENT_TYPE;
        }

        // PUT must carry application/octet-stream; other methods, such as GET, are not checked
        // here.
        if ("PUT".equals(exchange.getRequestMethod()) && !headerEquals(exchange, "Content-Type", "application/octet-stream")) {
            return ServerError.errServer_WRONG_CONTENT_TYPE;
        }
        // Sprawdzenie naglowka tryby NoviCloud
        noviCloudMode = false;
        // readHeaderValue also logs every request header, with the API key masked, before
        // returning this value, which may be null when the header is absent.
        noviCloudHeader = readHeaderValue(exchange, "NoviCloud");

        if (noviCloudHeader != null && !noviCloudHeader.trim().isEmpty()) {
            noviCloudMode = true;
            logMessage(Level.INFO, "Laczenie z baza w trybie NoviCloud", logSource);
        } else {
            logMessage(Level.INFO, "Laczenie z baza w trybie PC-Market", logSource);
        }

        return ServerError.errServer_OK;
    }

    /**
     * The log line is written without Polish diacritics, while the client message keeps them; the
     * same pattern repeats in the other response builders.
     */
    private ResponseMessage unauthorizedResponse() {
        ResponseMessage res = null;

        logMessage(Level.WARNING, "Klucz autoryzacyjny do komunikacji z serwisem nie zostal podany lub jest bledny.", logSource);

        res = buildResponse(ServerError.errServer_UNAUTHORIZED, "Klucz autoryzacyjny do komunikacji z serwisem nie został podany lub jest błędny.");

        return res;
    }

    private ResponseMessage wrongContentTypeResponse() {
        ResponseMessage res = null;

        logMessage(Level.WARNING, "W przeslanym zadaniu do serwera nie zostal ustawiony parametr Content-Type lub jest bledny.", logSource);

        res = buildResponse(ServerError.errServer_WRONG_CONTENT_TYPE, "W przesłanym żądaniu do serwera nie został ustawiony parametr Content-Type lub jest błędny.");

        return res;
    }

    /**
     * The endpoint URI and the passed text are included both in the log and in the 500 reply's
     * details.
     */
    private ResponseMessage internalErrorResponse(HttpExchange exchange, String message) {
        ResponseMessage res = null;
        String msg = "";

        msg = msg
                .concat("Wystapil nieoczekiwany blad przy probie przetworzenia zapytania. Endpoint: ")
                .concat(exchange.getRequestURI().toString())
                .concat(" Zapytanie nie moglo zostać wykonane.")
                .concat(" Exception: ")
                .concat(message);
        logMessage(Level.WARNING, msg, logSource);

        msg = "";

        msg = msg
                .concat("Wystąpił nieoczekiwany błąd przy próbie przetworzenia zapytania. Endpoint: ")
                .concat(exchange.getRequestURI().toString())
                .concat(" Zapytanie nie mogło zostać wykonane.")
                .concat(" Exception: ")
                .concat(message);

        res = buildResponse(ServerError.errServer_INTERNAL_SERVER_ERROR, msg);

        return res;
    }

    /**
     * Base dispatch result: a 500-coded reply naming the URI. Subclasses override this to return
     * their real reply.
     */
    protected ResponseMessage unsupportedEndpointResponse(HttpExchange exchange) {
        ResponseMessage res = null;
        String msg = "";

        msg = msg
                .concat("Endpoint ")
                .concat(exchange.getRequestURI().toString())
                .concat(" nie jest obslugiwany.");
        logMessage(Level.WARNING, msg, logSource);

        msg = "";

        msg = msg
                .concat("Endpoint ")
                .concat(exchange.getRequestURI().toString())
                .concat(" nie jest obsługiwany.");

        res = buildResponse(ServerError.errServer_INTERNAL_SERVER_ERROR, msg);
        return res;
    }

    /**
     * Returns a 400 reply; the log names the HTTP method, while the client text only names the
     * endpoint.
     */
    protected ResponseMessage badMethodResponse(HttpExchange exchange) {
        ResponseMessage res = null;
        String msg = "";

        msg = msg
                .concat("Endpoint ")
                .concat(exchange.getRequestURI().toString())
                .concat(" nie obsluguje metody ")
                .concat(exchange.getRequestMethod());
        logMessage(Level.WARNING, msg, logSource);

        msg = "";

        msg = msg
                .concat("Endpoint ")
                .concat(exchange.getRequestURI().toString())
                .concat(" nie jest obsługiwany.");

        res = buildResponse(ServerError.errServer_BAD_REQUEST, msg);
        return res;
    }

    /**
     * The content message is the status's fixed description and details carry the caller's text.
     * The code is the internal status code, which callers turn into an HTTP status with
     * castIntCode2HttpCode.
     */
    protected ResponseMessage buildResponse(ServerError status, String message) {
        ResponseMessage res = new ResponseMessage();
        ResponseMessageContent content = new ResponseMessageContent();

        content.setMessage(status.getDetails());
        content.setDetails(message);

        res.setCode(status.getCode());
        res.setContent(content);
        res.setTimestamp(LocalDateTime.now());

        return res;
    }

    /**
     * The Content-Length passed to sendResponseHeaders is the UTF-8 byte count, not the character
     * count, so non-ASCII text such as Polish letters is not cut off. The database handle opened
     * for this request is closed on both the success and the IOException paths.
     */
    protected void sendResponse(HttpExchange exchange, ResponseMessage message, int code) {
        OutputStream responseBody = exchange.getResponseBody();
        String responseString = "";

        logMessageWithFlag(Level.INFO, "Przeslanie odpowiedzi na zadanie", logSource, false);
        responseString = ErrorUtils.toJson(message);
        String logMsg = "Wiadomosc zwrotna: ".concat(responseString);
        logMessage(Level.INFO, logMsg, logSource);

        try {
            byte[] responseBytes = responseString.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(code, responseBytes.length);
            responseBody.write(responseBytes);
            responseBody.close();

            // At most one of these is non-null per request, depending on which initialisation path
            // handle took.
            if (dbConnection != null) {
                dbConnection.close();
            }
            if (dbSession != null) {
                dbSession.close();
            }
        } catch (IOException e) {
            responseString = "Błąd przesłania odpowiedzi: ".concat(ErrorUtils.describe(e));
            logMessage(Level.WARNING, responseString, logSource);

            if (dbConnection != null) {
                dbConnection.close();
            }
            if (dbSession != null) {
                dbSession.close();
            }
        }
    }

    /**
     * Returns null when the parsed header exists; a null header, from an empty or unparsable body,
     * yields a 400 reply.
     */
    protected ResponseMessage validateBody(RequestHeader header) {
        ResponseMessage res = null;

        if (header == null) {
            logMessage(Level.WARNING, "Wartosc przeslana w \"body\" jest pusta lub nie mogla zostac poprawnie przetworzona.", logSource);
            res = buildResponse(ServerError.errServer_BAD_REQUEST, "Wartość przesłana w \"body\" jest pusta lub nie mogła zostać poprawnie przetworzona.");
        }

        return res;
    }

    /**
     * Builds a normal reply and attaches KSeF content to it, such as an object returned by KSeF.
     */
    protected ResponseMessage errorResponseWithContent(IKsefContent ksefContent, ServerError status, String message) {
        ResponseMessage res = buildResponse(status, message);
        res.getContent().setKsefContent(ksefContent);
        return res;
    }

    /**
     * When a KSeF exception model is given, the reply gets its reference number, one exception
     * entry per KSeF detail (with the numeric code turned into a string), and the full model as
     * content. A non-empty msg becomes one more entry with its line breaks flattened. Without a
     * model, the content is set to null.
     */
    protected ResponseMessage ksefErrorResponse(ExceptionModel exception, String msg, ServerError errorCode, String errorMessage) {
        ResponseMessage res = buildResponse(errorCode, errorMessage);
        KsefContentException ksefException = null;

        if (exception != null) {
            ksefException = new KsefContentException();
            res.getContent().setReferenceNumber(exception.getException().getReferenceNumber());
            // wstaw kompletny opis bledu KSEF  w artykule content
            ksefException.setKsefException(exception);

            for (ExceptionDetail e : exception.getException().getExceptionDetailList()) {
                // wstaw detale bledow KSEF do artykułu exceptions
                res = addException(res, String.valueOf(e.getExceptionCode()), e.getExceptionDescription(), e.getDetails());
            }
        }

        if (!msg.isEmpty()) {
            // CRLF is replaced before LF so that "a\r\nb" becomes "a; b" rather than a stray
            // carriage return followed by "; ".
            res = addException(res, "", msg.replace("\r\n", "; ").replace("\n", "; "), null);
        }

        // wstaw kompletny opis bledu KSEF  w artykule content
        res.getContent().setKsefContent(ksefException);

        return res;
    }

    /**
     * Mutates and returns the same message object. The exception list is created on first use, so
     * entries keep their insertion order.
     */
    protected ResponseMessage addException(ResponseMessage message, String exceptionCode, String exceptionDescription, ArrayList exceptionDetails) {
        ResponseMassageException exception = new ResponseMassageException();

        exception.setCode(exceptionCode);
        exception.setDescription(exceptionDescription);
        exception.setDetails(exceptionDetails);

        if (message.getContent().getExceptions() == null) {
            ArrayList exceptions = new ArrayList();
            exceptions.add(exception);
            message.getContent().setExceptions(exceptions);
        } else {
            message.getContent().getExceptions().add(exception);
        }

        return message;
    }

    /**
     * Returns false when there are no request headers at all. The header name lookup goes through
     * Headers, which treats names case-insensitively, but the value must match exactly; a missing
     * header compares against null and gives false.
     */
    private boolean headerEquals(HttpExchange exchange, String headerName, String value) {
        Headers headers = exchange.getRequestHeaders();

        if (headers == null) {
            logMessage(Level.WARNING, "Brak wartosci dla naglowka", logSource);
            return false;
        }

        if (headers.size() == 0) {
            logMessage(Level.WARNING, "Brak wartosci dla naglowka", logSource);
            return false;
        }

        if (!value.equals(headers.getFirst(headerName))) {
            return false;
        }

        return true;
    }

    /**
     * Logs every header at WARNING, with the X-Api-Key value masked, and then logs and returns the
     * first value of the requested header. That value is null when the header is absent, while an
     * empty header map gives an empty string.
     */
    private String readHeaderValue(HttpExchange exchange, String headerName) {
        String msg = "";
        Headers headers = exchange.getRequestHeaders();

        if (headers == null) {
            logMessage(Level.WARNING, "Brak wartosci dla naglowka", logSource);
            return msg;
        }

        if (headers.size() == 0) {
            logMessage(Level.WARNING, "Brak wartosci dla naglowka", logSource);
            return msg;
        }

        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();
            if (key.equalsIgnoreCase("X-Api-Key")) {
                msg = key + ": ************";
            } else {
                msg = key + ": " + values;
            }
            logMessage(Level.WARNING, msg, logSource);
        }

        String ksefAccessToken = headers.getFirst(headerName);
        msg = "Wartosc dla pola [" + headerName + ":" + ksefAccessToken + "]";
        logMessage(Level.WARNING, msg, logSource);

        return ksefAccessToken;
    }

    // wspolne metody dla wszystkich endpoiantow
    protected ResponseMessage checkAuthToken(RequestMessageAuthToken authToken, ResponseMessage res) {
        // Only a null token counts as missing; the validation error is recorded through
        // addValidationError.
        if (authToken == null) {
            res = addValidationError(res, ExceptionMsgCode.expMsgCode_NO_FIELD_authToken.getCode(), "Pole \"authToken\" nie zostało podane.");
        }

        return res;
    }

    /**
     * Lets callers chain checks with res = addValidationError(res, ...). The first error creates a
     * 400 reply, and later ones are appended, so two missing fields give one reply with two
     * exception entries.
     */
    protected ResponseMessage addValidationError(ResponseMessage res, String errorCode, String errorMessage) {
        if (res == null) {
            res = buildResponse(ServerError.errServer_BAD_REQUEST, "Błąd walidacji pól zapytania \"body\"");
        }

        res = addException(res, errorCode, errorMessage, null);
        logMessage(Level.WARNING, errorMessage, logSource);

        return res;
    }

    /**
     * Returns res unchanged, possibly null, when a valid access token was loaded into
     * accessTokenValue. Each failure adds an error and sets generateNewAccessToken to "true" when
     * new tokens are needed, or to "false" when only saving the refreshed token failed.
     * authContext and authToken stay set on the instance for later use by the subclass.
     */
    protected ResponseMessage refreshAccessToken(ResponseMessage res, RequestMessageAuthToken authToken) {
        boolean saved = false;

        this.authContext = AuthContext.resolve(authToken, getDbHelper());
        this.authToken = this.authContext.getAuthToken();

        if (this.authToken == null) {
            res = addValidationError(res, ExceptionMsgCode.expMsgCode_AUTH_POLICY_ERROR.getCode(), "Nie został wskazny rodzaj autoryzacji z KSeF.");
            res.getContent().setGenerateNewAccessToken("true");

            return res;
        }

        // Pobranie tokena jesli nie jest to obsluag offline

        if (this.isOffline()) {
            logMessage(Level.INFO, "Tworzenie faktury offline. Nie bedzie odswiezenia tokenow dostepowych.", logSource);
            return res;
        }

        String tokenName = DbContext.authKSeFTokenName(this.authToken);
        // Token data is stored in the database under a name derived from the auth context, one row
        // per value.
        String accessTokenValidUntil = getDbHelper().readDbValue(tokenName, "AccessTokenValidUntil");

        if (accessTokenValidUntil == null || accessTokenValidUntil.isEmpty()) {
            res = addValidationError(res, ExceptionMsgCode.expMsgCode_ACCESS_TOKEN_Read_Error.getCode(), "Brak wygenerowania tokenów dostępowych do KSeF dla wybranego kontekstu autoryzacji. Kontekst autoryzacji: \"" + DbContext.ownerLabel(this.authToken) + "\".");
            res.getContent().setGenerateNewAccessToken("true");

            return res;
        }
        // Przygotowanie do odczytu tokena
        OffsetDateTime teraz = OffsetDateTime.now();
        // The stored value must be an ISO offset date-time, such as one ending in +01:00. A token
        // that is still valid skips the refresh and is read directly below.
        OffsetDateTime accessTokenDateTime = OffsetDateTime.parse(accessTokenValidUntil);

        if (accessTokenDateTime.isBefore(teraz)) {
            String refreshTokenValidUntil = getDbHelper().readDbValue(tokenName, "RefreshTokenValidUntil");
            OffsetDateTime refreshTokenDateTime = OffsetDateTime.parse(refreshTokenValidUntil);

            if (refreshTokenDateTime.isBefore(teraz)) {
                res = addValidationError(res, ExceptionMsgCode.expMsgCode_ACCESS_TOKEN_Refresh_Expired.getCode(), "Ważność refreshToken wygasła. Należy wygenerować nowe tokeny dostępowe. Kontekst autoryzacji: \"" + DbContext.ownerLabel(this.authToken) + "\".");
                res.getContent().setGenerateNewAccessToken("true");

                return res;
            }

            // The stored refresh token is encrypted; it is decrypted before being sent to KSeF at
            // the demo or production URL chosen by the request headers.
            String refreshToken = DbContext.decryptToken(getDbHelper().readDbValue(tokenName, "RefreshToken"));
            KsefClient client = new KsefClient();

            client.setLogger(getLogger());
            client.setApiUrl(getCurrentApiUrl());
            client.setRefreshToken(refreshToken);

            RefreshResponse response = client.refreshAccessToken();

            // The new token is saved only on an HTTP OK response; any other code leaves saved
            // false and produces the save-error reply.
            if (response.getHttpCode() == HttpStatusCode.rscPcKSeF_HTTP_OK.getCode()) {
                saved = saveAccessToken(response.getSessionModel(), this.authToken);
            }

            if (!saved) {
                res = addValidationError(res, ExceptionMsgCode.expMsgCode_ACCESS_TOKEN_Save_Error.getCode(), "Wystąpił problem z odświeżeniem tokenu dostępowego dla bieżącego kontekstu autoryzacji. Kontekst autoryzacji: \"" + DbContext.ownerLabel(this.authToken) + "\".");
                res.getContent().setGenerateNewAccessToken("false");

                return res;
            }
        }
        // Ustawienie tokenu dostepowego w kontekscie
        String accessToken = DbContext.decryptToken(getDbHelper().readDbValue(tokenName.toString(), "AccessToken"));
        setAccessToken(accessToken);
        // Komunikat o problemie z odczytem tokenu
        if (accessToken.trim().isEmpty()) {
            res = addValidationError(res, ExceptionMsgCode.expMsgCode_ACCESS_TOKEN_Read_Error.getCode(), "Wystąpił problem z odczytem tokenu dostępowego dla bieżącego kontekstu autoryzacji. Kontekst autoryzacji: \"" + DbContext.ownerLabel(this.authToken) + "\".");
        }

        return res;
    }

    /**
     * Writes the new encrypted access token and its expiry through a separate database resource,
     * which is closed in finally. Only DbException is caught and turned into false; other
     * exceptions propagate to the caller.
     */
    protected boolean saveAccessToken(ContextSessionModel sesionStatus, RequestMessageAuthToken ksefAuthContext) {
        DbConnection2 dbConnection2 = null;
        String msg = "Zapis odswiezonego tokenu accessToken do bazy";
        int isnok = 1;

        logMessage(Level.INFO, msg, logSource);

        String tokenName = DbContext.authKSeFTokenName(ksefAuthContext);

        try {
            dbConnection2 = getDbHelper().openDbResource();

            if (dbConnection2 == null) {
                logMessage(Level.WARNING, "Brak polaczenia z baza danych. Token dostepowy nie zostanie zapisany.", logSource);
                return false;
            }

            DbTokenWriter.writeValue(dbConnection2, DbContext.encryptToken(sesionStatus.getAccessToken().getToken()), tokenName.toString(), "AccessToken", 0, false);
            // Zapis daty waznosci tokenu
            DbTokenWriter.writeValue(dbConnection2, sesionStatus.getAccessToken().getValidUntil(), tokenName.toString(), "AccessTokenValidUntil", 0, false);

            return true;
        } catch (DbException dbe) {
            logMessage(Level.WARNING, ErrorUtils.describe(dbe), logSource);
            return false;
        } finally {
            if (dbConnection2 != null) {
                dbConnection2.close();
            }
        }
    }

    /**
     * Returns an empty string while the subscription is active, and a non-empty message when the
     * date is missing, cannot be parsed or has passed. The stored text is parsed as date and time
     * down to milliseconds, and only the date is kept.
     */
    private String getSubscriptionMessage() {
        StringBuilder msgBuilder = new StringBuilder();
        String wartosc = getDbHelper().readDbText("_Serial", "DataSerializacji");

        if (wartosc == null) {
            return "Brak daty subskrypcji";
        }

        LocalDate subscriptionEndDate;
        LocalDate currentDate;

        try {
            // koniec subskrypcji: data serializacji + 365 dni + 30 dni
            subscriptionEndDate = LocalDate.parse(wartosc, DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"));
            // The end date is the serialisation date plus 395 days: a value stored 395 days ago
            // still passes, while one stored 396 days ago is expired.
            subscriptionEndDate = subscriptionEndDate.plusDays(365);
            subscriptionEndDate = subscriptionEndDate.plusDays(30);
            currentDate = LocalDate.now();
        } catch (Exception e) {
            logMessage(Level.WARNING, ErrorUtils.describe(e), logSource);
            return "Błąd walidacji daty subskrypcji.";
        }

        // isAfter is strict, so the end day itself still counts as valid.
        if (!currentDate.isAfter(subscriptionEndDate)) {
            return "";
        }

        msgBuilder.append("Dostęp do aplikacji jest zablokowany, ponieważ subskrypcja wygasła. Odnów ją, aby kontynuować korzystanie.");
        msgBuilder.append(" ");
        msgBuilder.append("Subskrypcja wygasła: ");
        msgBuilder.append(subscriptionEndDate);

        return msgBuilder.toString();
    }
}
