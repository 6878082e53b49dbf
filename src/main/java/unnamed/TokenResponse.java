/*
 * Result of redeeming tokens: the access and refresh tokens.
 */
package unnamed;

import pl.com.galnolix.pcksef.shared.ksef.model.context.session.ContextSessionModel;
import pl.com.galnolix.pcksef.shared.ksef.model.error.ExceptionModel;

public class TokenResponse extends KsefResponse {
    ContextSessionModel sessionModel;

    /**
     * getStatus and getHttpCode return the same inherited statusCode, so callers cannot tell them
     * apart; getMessage and getError likewise only expose inherited fields.
     */
    public int getStatus() {
        return statusCode;
    }

    public int getHttpCode() {
        return statusCode;
    }

    public ContextSessionModel getSessionModel() {
        return sessionModel;
    }

    public String getMessage() {
        return responseText;
    }

    public ExceptionModel getError() {
        return exceptionModel;
    }
}
