/*
 * Lets a client check that the service answers and that its headers are accepted.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;

import pl.com.galnolix.pcksef.shared.server.ServerError;
import pl.com.galnolix.pcksef.shared.server.model.response.ResponseMessage;

public class TestEndpoint extends BaseKsefHandler {
    public TestEndpoint() {
        logSource = "Endpoint: test";
    }

    @Override
    protected ResponseMessage unsupportedEndpointResponse(HttpExchange ex) {
        if (getSessionId().equals(ex.getRequestMethod())) {
            return buildResponse(ServerError.errServer_OK, "Serwer działa");
        }
        return badMethodResponse(ex);
    }

    @Override
    protected void processBody(String bodyContent) {
    }
}
