/*
 * Result of a session status call.
 */
package unnamed;

import pl.com.galnolix.pcksef.shared.ksef.model.context.session.SessionStatusModel;

/**
 * The fields are package-private with getters only, so they are filled from within the package and
 * stay null until then.
 */
public class SessionStatusResponse extends KsefResponse {
    SessionStatusModel status;
    String referenceNumber;

    public SessionStatusModel getStatus() {
        return status;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }
}
