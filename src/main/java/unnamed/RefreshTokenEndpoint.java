/*
 * Refreshes the KSeF access token using a refresh token stored earlier in the database. The body
 * is parsed and validated and the auth token checked. Then the stored refresh token's expiry is
 * tested, and the token is loaded from the table derived from the auth token and kept via
 * setAccessToken. finishRequest later hands it to KsefClient.refreshTokens. A successful refresh
 * is saved and returned with the new session tokens. A failed one becomes an error response built
 * from the service error.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;

import java.time.OffsetDateTime;
import java.util.logging.Level;

import pl.com.galnolix.pcksef.server.DbContext;
import pl.com.galnolix.pcksef.shared.client.request.RequestMessageCloseSession;
import pl.com.galnolix.pcksef.shared.ksef.model.context.session.ContextSessionModel;
import pl.com.galnolix.pcksef.shared.server.ServerError;
import pl.com.galnolix.pcksef.shared.server.model.response.KsefContentSessionToken;
import pl.com.galnolix.pcksef.shared.server.model.response.ResponseMessage;

public class RefreshTokenEndpoint extends BaseKsefHandler {

    ResponseMessage response;
    RequestMessageCloseSession request;

    public RefreshTokenEndpoint() {
        super();
        logSource = LOG_SOURCE;
        // Starts empty; initPcMarketDb fills it with the stored refresh token that finishRequest
        // sends to the service.
        setAccessToken("");
    }

    private static final String LOG_SOURCE = "Endpoint: redeemTokenSession";
    
    @Override
    protected ResponseMessage unsupportedEndpointResponse(HttpExchange httpExch) {
        // The handler instance keeps these fields between requests, so each request starts from
        // null.
        request = null;
        response = null;
        logMessage(Level.INFO, "Przyjecie zapytania do przetworzenia", logSource);
        if( getSessionId().equals(httpExch.getRequestMethod()) ) {
            handlePost(httpExch);
        }
        else {
            response = badMethodResponse(httpExch);
        }
        return response;
    }


    @Override
    protected void processBody(String body) {
        request = (RequestMessageCloseSession) ServerUtils.parse(RequestMessageCloseSession.class, body);
    }

    @Override
    protected boolean hasPostProcessing() {
        logMessage(Level.INFO, "Sprawdzenie danych przeslanych w body", logSource);
        response = validateBody(request);
        if( response != null ) {
            response = addException(response, "", errorMessage, null);
            return false;
        }
        
        response = checkAuthToken(request.getAuthToken(), response);
        // The database is read only after the auth token passes, since the table name is derived
        // from that token.
        if( response == null ) {
            initPcMarketDb();
        }
        
        logMessage(Level.INFO, "Zakonczenie sprawdzenia przeslanych danych w body", logSource);
        return response==null;
    }
    
    private void initPcMarketDb() {
        String tokenPcMarketName = DbContext.authKSeFTokenName( request.getAuthToken() );
        // Despite the variable name, the value read is the stored RefreshTokenValidUntil.
        String accessTokenValidUntil = getDbHelper().readDbValue(tokenPcMarketName, "RefreshTokenValidUntil");
        
        // The stored text must be in the ISO offset date-time format that OffsetDateTime.parse
        // accepts; otherwise parse throws.
        OffsetDateTime tokenValidUntil = OffsetDateTime.parse(accessTokenValidUntil);
        // An expired refresh token adds an error and sets generateNewAccessToken to "true" so the
        // client knows new tokens are needed. The stored token is then not read at all.
        if( tokenValidUntil.isBefore(OffsetDateTime.now()) ) {
            response = addValidationError(response, "", 
                    "Ważność refreshToken wygasła. Należy wygenerować nowe tokeny autoryzacji.");
            response.getContent().setGenerateNewAccessToken("true");
            return;
        }
        
        String accessToken = DbContext.decryptToken(getDbHelper().readDbValue(tokenPcMarketName, "RefreshToken"));
        // The loaded value becomes the token for the KSeF call; a blank value is reported as a
        // read error, so hasPostProcessing returns false.
        setAccessToken( accessToken );
        if(accessToken.trim().isEmpty()) {
            response = addValidationError(response, "", "Błąd odczytu tokenu autoryzacji według pola \"authToken\".");
        }
    }

    @Override
    protected void finishRequest() {
        String msg = "";
        logMessage(Level.INFO, "Rozpoczecie procesu odswiezenia tokenu dostepowego w serwisie KSeF", logSource);
        KsefClient client = new KsefClient();
        client.setLogger( getLogger() );
        client.setApiUrl( getCurrentApiUrl());
        client.setRefreshToken(getAccessToken());
        
        RefreshResponse refreshResponse = client.refreshAccessToken();
        // Only the HTTP OK status code counts as success; every other status goes to the error
        // branch.
        if( refreshResponse.getStatus() == HttpStatusCode.rscPcKSeF_HTTP_OK.getCode() ) {
            buildRefreshResponse( refreshResponse.getSessionModel() );
            return;
        }
        
        msg = refreshResponse.getMessage();
        // A structured error replaces the plain message, so the error response is built from the
        // error and the log uses its toString instead.
        if( refreshResponse.getError() != null ) {
            msg = "";
        }
        response = ksefErrorResponse(refreshResponse.getError(), msg, ServerError.errServer_REFRESH_TOKEN_AUTHORISATION_EXCEPTION,
                "Token dostępowe nie został odświeżony");
        
        if( msg.isEmpty() )
            msg = refreshResponse.getError().toString();
        logMessage(Level.WARNING, "Blad odswiezenia tokenu dostepowego w serwisie KSeF", logSource);
        logMessage(Level.WARNING, msg, logSource);
    }

    private void buildRefreshResponse(ContextSessionModel session) {
        logMessage(Level.INFO, "Tworzenie odpowiedzi o odswiezeniu tokenu dostepowego w serwisie KSeF", logSource);
        // The new tokens are saved before the reply is built so a failed save can be mentioned in
        // the message; the reply keeps the success code either way.
        boolean saveTokens = saveAccessToken( session, request.getAuthToken() );
        
        KsefContentSessionToken content = new KsefContentSessionToken();
        content.setTokens(session);
        String logMsg = "Odswiezono token dostepowy do KSeF";
        String msg = "Odświeżono token dostępowe do KSeF";
        if( ! saveTokens ) msg = msg.concat(". Token dostępowy nie został zapisany do bazy danych.");
        
        logMessage(Level.INFO, logMsg, logSource);
        response = errorResponseWithContent(content, ServerError.errServer_REFRESH_TOKEN_AUTHORISATION_OK, msg );
        // The flag is set to the string "true" when saving succeeded and "false" otherwise.
        response.getContent().setGenerateNewAccessToken( saveTokens ? "true" : "false" );
    }
}
