/*
 * Result of a KSeF call: HTTP status, raw body and the parsed error body, if any.
 */
package unnamed;

import pl.com.galnolix.pcksef.shared.ksef.model.error.ExceptionModel;

public class KsefResponse {
    int statusCode;
    String responseText = "";
    ExceptionModel exceptionModel;

    public int getStatusCode() {
        return statusCode;
    }

    public String getResponseText() {
        return responseText;
    }

    public ExceptionModel getExceptionModel() {
        return exceptionModel;
    }
}
