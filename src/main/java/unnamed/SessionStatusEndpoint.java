/*
 * Gets the status of a KSeF session. The JSON body is parsed into sessionRequest and must contain
 * both sessionToken and referenceNumber. finishRequest then queries the service, using the given
 * session token as the access token and the reference number to pick the session. An HTTP 200
 * result becomes a status reply carrying the session status and reference number. Any other status
 * gives an error reply that prefers the service's exception model to its raw text.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;

import java.util.logging.Level;

import pl.com.galnolix.pcksef.shared.client.request.RequestMessageSessionStatus;
import pl.com.galnolix.pcksef.shared.ksef.model.context.session.SessionStatusModel;
import pl.com.galnolix.pcksef.shared.server.ServerError;
import pl.com.galnolix.pcksef.shared.server.model.response.KsefContentSessionStatus;
import pl.com.galnolix.pcksef.shared.server.model.response.ResponseMessage;

public class SessionStatusEndpoint extends BaseKsefHandler {
    /**
     * Reply returned to the caller. It is set by validation, by the error path of finishRequest or
     * by buildStatusResponse.
     */
    ResponseMessage response;
    RequestMessageSessionStatus sessionRequest;

    public SessionStatusEndpoint() {
        logSource = "Endpoint: sessionStatus";
    }

    @Override
    protected ResponseMessage unsupportedEndpointResponse(HttpExchange ex) {
        // Cleared so that nothing from an earlier exchange on this instance is returned.
        sessionRequest = null;
        response = null;

        logMessage(Level.INFO, "Przyjecie zapytania do przetworzenia", logSource);

        if (getSessionId().equals(ex.getRequestMethod())) {
            handlePost(ex);
        } else {
            response = badMethodResponse(ex);
        }

        return response;
    }

    @Override
    protected void processBody(String bodyTxt) {
        sessionRequest = (RequestMessageSessionStatus) ErrorUtils.fromJson(RequestMessageSessionStatus.class, bodyTxt);
    }

    /**
     * Sprawdzamy czy wymagane pola zostały wypełnione
     */
    @Override
    protected boolean hasPostProcessing() {
        logMessage(Level.INFO, "Sprawdzenie danych przeslanych w body", logSource);

        // A non-null result means the body failed basic validation, so the field checks below are
        // skipped.
        response = validateBody(sessionRequest);
        if (response != null) {
            response = addException(response, "", errorMessage, null);
            return false;
        }

        // Both fields are checked separately, so a body missing both gets two field errors.
        if ((sessionRequest.getSessionToken() == null) || (sessionRequest.getSessionToken().isEmpty())) {
            response = addValidationError(response, "", "Wartość dla pola \"sessionToken\" nie została podana.");
        }

        if ((sessionRequest.getReferenceNumber() == null) || sessionRequest.getReferenceNumber().isEmpty())
            response = addValidationError(response, "", "Wartość dla pola \"referenceNumber\" nie została podana.");

        logMessage(Level.INFO, "Zakonczenie sprawdzenia przeslanych danych w body", logSource);

        if (response != null)
            return false;
        else
            return true;
    }

    @Override
    protected void finishRequest() {
        String errorCode = "";

        logMessage(Level.INFO, "Rozpoczecie procesu pobrania informacji dotyczacych sesji w serwisie KSeF", logSource);

        KsefClient client = new KsefClient();
        client.setLogger(this.getLogger());

        client.setApiUrl(this.getCurrentApiUrl());
        // The session token from the request is used directly as the access token.
        client.setAccessToken(sessionRequest.getSessionToken());

        SessionStatusResponse statusResponse = client.getSessionStatus(sessionRequest.getReferenceNumber());
        // Only 200 OK counts as success, and then the status is copied into a new content object.
        if (statusResponse.getStatusCode() == HttpStatusCode.rscPcKSeF_HTTP_OK.getCode()) {
            buildStatusResponse(statusResponse.getStatus(), statusResponse.getReferenceNumber());
            return;
        } else {
            errorCode = statusResponse.getResponseText();
            // When there is an exception model, the raw text is dropped so only the model is
            // passed on. For the log, the text is then filled from the model.
            if (statusResponse.getExceptionModel() != null)
                errorCode = "";

            response = ksefErrorResponse(statusResponse.getExceptionModel(),
                    errorCode,
                    ServerError.errServer_SESSION_STATAUS_EXCEPTION,
                    "Informacje dotyczące sesji nie zostały pobrane z serwisu KSeF");
        }

        if (errorCode.isEmpty())
            errorCode = statusResponse.getExceptionModel().toString();

        logMessage(Level.WARNING, "Blad pobrania informacji o sesji w serwisie KSeF", logSource);
        logMessage(Level.WARNING, errorCode, logSource);
    }

    /**
     * Tworzy Statusy Sesji
     */
    private void buildStatusResponse(SessionStatusModel sessionStatus, String sessionRefNum) {
        String userMsg;

        userMsg = "Status sesji pobrany z serwisu KSeF";

        logMessage(Level.INFO, "Tworzenie odpowiedzi o statusie sesji z serwisie KSeF", logSource);

        KsefContentSessionStatus content = new KsefContentSessionStatus();

        content.setSessionStatus(sessionStatus);

        logMessage(Level.INFO, userMsg, logSource);
        logMessage(Level.INFO, sessionStatus.toString(), logSource);

        response = errorResponseWithContent(content,
                ServerError.errServer_SESSION_STATAUS_OK,
                userMsg);

        // The reference number is the one returned in the service response, not the one sent in
        // the request.
        response.getContent().setReferenceNumber(sessionRefNum);
    }
}
