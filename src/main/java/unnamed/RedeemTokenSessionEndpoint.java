/*
 * Exchanges a session token for access and refresh tokens from the KSeF service. The body is
 * parsed into a close-session request message and checked three ways: it must be a valid body, it
 * must carry a non-empty session token, and its auth token must pass. The session token is then
 * sent through KsefClient. On success the returned tokens are stored in a database table derived
 * from the auth token and echoed back, with a flag saying whether saving worked. On failure an
 * error response is built from the service error. The overridden steps share state only through
 * the request and response fields.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;

import java.util.logging.Level;

import pl.com.galnolix.pcksef.server.DbContext;
import pl.com.galnolix.pcksef.shared.client.request.RequestMessageCloseSession;
import pl.com.galnolix.pcksef.shared.ksef.model.context.session.ContextSessionModel;
import pl.com.galnolix.pcksef.shared.server.ServerError;
import pl.com.galnolix.pcksef.shared.server.model.response.KsefContentSessionToken;
import pl.com.galnolix.pcksef.shared.server.model.response.ResponseMessage;

public class RedeemTokenSessionEndpoint extends BaseKsefHandler {
    
    /**
     * Reply under construction; null means no error so far, and it is what
     * unsupportedEndpointResponse finally returns.
     */
    ResponseMessage response;
    /**
     * Parsed body; finishRequest and saveTokensToDatabase read it, so they rely on processBody
     * having set it.
     */
    RequestMessageCloseSession request;

    public RedeemTokenSessionEndpoint() {
        super();
        // LOG_SOURCE tags every log line this handler writes.
        logSource = LOG_SOURCE;
    }

    private static final String LOG_SOURCE = "Endpoint: redeemTokenSession";
    
    @Override
    protected ResponseMessage unsupportedEndpointResponse(HttpExchange httpExch) {
        // Both fields live on the instance between requests, so they are cleared here to keep an
        // earlier request's values out of this answer.
        request = null;
        response = null;
        logMessage(Level.INFO, "Przyjecie zapytania do przetworzenia", logSource);
        // Processing goes ahead only when the HTTP method string equals getSessionId(); any other
        // value gets the bad-method response.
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
        // A non-null result means the body itself is invalid; that path stops at once, with the
        // exception text added.
        response = validateBody(request);
        if( response != null ) {
            response = addException(response, "", errorMessage, null);
            return false;
        }
        // A missing session token only adds a validation error and does not return, so the auth
        // token is still checked and both errors collect in one response.
        if( request.getSessionToken() == null ||request.getSessionToken().isEmpty() )
            response = addValidationError(response, "", "Wartość dla pola \"sessionToken\" nie została podana.");
                
        response = checkAuthToken(request.getAuthToken(), response);
        logMessage(Level.INFO, "Zakonczenie sprawdzenia przeslanych danych w body", logSource);
        // True only when no check produced an error response.
        return response==null;
    }

    @Override
    protected void finishRequest() {
        String msg = "";
        logMessage(Level.INFO, "Rozpoczecie procesu pobierania tokenow dostepowych z serwisu KSeF", logSource);
        KsefClient client = new KsefClient();
        client.setLogger( getLogger() );
        client.setApiUrl( getCurrentApiUrl());
        client.setToken(request.getSessionToken());
        
        TokenResponse redeemTokenResponse = client.redeemTokens();
        // Only the HTTP OK status code counts as success; any other status takes the error branch
        // below.
        if( redeemTokenResponse.getStatus() == HttpStatusCode.rscPcKSeF_HTTP_OK.getCode() ) {
            buildTokenResponse( redeemTokenResponse.getSessionModel() );
            return;
        }
        
        msg = redeemTokenResponse.getMessage();
        // When a structured error is present the plain message is dropped, so ksefErrorResponse
        // builds its text from the error, and the log falls back to the error's toString.
        if( redeemTokenResponse.getError() != null ) {
            msg = "";
        }
        response = ksefErrorResponse(redeemTokenResponse.getError(), msg, ServerError.errServer_REDEEM_TOKEN_AUTHORISATION_EXCEPTION,
                "Tokeny dostępowe nie został pobrane");
        
        if( msg.isEmpty() )
            msg = redeemTokenResponse.getError().toString();
        logMessage(Level.WARNING, "Blad pobrania tokenow dostepowych z serwisu KSeF", logSource);
        logMessage(Level.WARNING, msg, logSource);
    }

    private void buildTokenResponse(ContextSessionModel session) {
        logMessage(Level.INFO, "Tworzenie odpowiedzi o pobraniu tokenow dostepowych z serwisu KSeF", logSource);
        // Saving runs before the reply is built so its outcome can be reported; a failed save
        // still yields the success code.
        boolean saveTokens = saveTokensToDatabase( session );
        
        KsefContentSessionToken content = new KsefContentSessionToken();
        content.setTokens(session);
        String logMsg = "Pobrano tokeny dostepowe do KSeF";
        String msg = "Pobrano tokeny dostępowe do KSeF";
        // With a failed save the message becomes "Pobrano tokeny dostępowe do KSeF. Tokeny
        // dostępowe nie zostały zapisane do bazy danych.".
        if( ! saveTokens ) msg = msg.concat(". Tokeny dostępowe nie zostały zapisane do bazy danych.");
        
        logMessage(Level.INFO, logMsg, logSource);
        response = errorResponseWithContent(content, ServerError.errServer_REDEEM_TOKEN_AUTHORISATION_OK, msg );
        // The flag travels as the string "true" or "false", not as a boolean.
        response.getContent().setAccessTokensSaved( saveTokens ? "true" : "false" );
    }
    
    private boolean saveTokensToDatabase(ContextSessionModel session) {
        logMessage(Level.INFO, "Zapis tokenu accessToken i refreshToken do bazy", logSource);      
        String tokenAuth = "";
        // Maps tokensGeneratedBy case-insensitively: "0" gives "token" and "1" gives "certyfikat".
        // Any other value, or null, stores an empty string.
        if( request.getTokensGeneratedBy() != null ) {
            String value = request.getTokensGeneratedBy();
            if( value.equalsIgnoreCase("0") )
                tokenAuth = "token";
            else
                if( value.equalsIgnoreCase("1") )
                    tokenAuth = "certyfikat";
                else
                    tokenAuth = "";
        }
        
        DbConnection2 dbConn = null;
        boolean result = true;
        try {
            dbConn = getDbHelper().openDbResource();
            // With no connection nothing is written and false is returned, which the caller turns
            // into the unsaved-tokens note.
            if( dbConn == null ) {
                logMessage(Level.WARNING, "Brak polaczenia z baza danych. "
                        + "Tokeny dostepowe nie zostana zapisane.", logSource);
                return false;
            }
            
            // The table name comes from the request's auth token, so each auth token has its own
            // set of stored values.
            String tabName = DbContext.authKSeFTokenName( request.getAuthToken() );
            // Zapisanie tokenów dostępowych oraz typu użytego podpisu do bazy
            DbTokenWriter.write( dbConn, DbContext.encryptToken(session.getAccessToken().getToken()), tabName.toString(), "AccessToken", 0, false );
            DbTokenWriter.write( dbConn, session.getAccessToken().getValidUntil(), tabName.toString(), "AccessTokenValidUntil", 0, false );
            DbTokenWriter.write( dbConn, DbContext.encryptToken(session.getRefreshToken().getToken()), tabName.toString(), "RefreshToken", 0, false );
            DbTokenWriter.write( dbConn, session.getRefreshToken().getValidUntil(), tabName.toString(), "RefreshTokenValidUntil", 0, false );
            DbTokenWriter.write( dbConn, tokenAuth, tabName.toString(), "TokenAuth", 0, false );
            
        } catch (DbException ex) {
            // A DbException from opening or writing is logged and reported as false; any writes
            // that already succeeded are not rolled back by this method.
            logMessage(Level.WARNING, ServerUtils.messageOf(ex), logSource);
            return false;
        }
        finally {
            // Runs on every exit, including the early returns, so an opened connection is always
            // closed.
            if( dbConn != null)
                dbConn.close();
        }
        return result;
    }
}
