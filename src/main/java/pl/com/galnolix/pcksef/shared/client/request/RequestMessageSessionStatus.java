/*
 * Body of the session status request.
 */
package pl.com.galnolix.pcksef.shared.client.request;

/**
 * RequestHeader adds no fields, so these two values are the whole request body.
 */
public class RequestMessageSessionStatus extends RequestHeader {
	private String sessionToken;
	private String referenceNumber;

	public String getSessionToken() {
		return sessionToken;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}
}
