/*
 * Body of the token requests: the KSeF token to use and the owner the tokens are stored for.
 */
package pl.com.galnolix.pcksef.shared.client.request;

public class RequestMessageCloseSession extends RequestHeader {
	private String sessionToken;
	private RequestMessageAuthToken authToken;
	private String tokensGeneratedBy;

	public String getSessionToken() {
		return sessionToken;
	}

	public RequestMessageAuthToken getAuthToken() {
		return authToken;
	}

	public String getTokensGeneratedBy() {
		return tokensGeneratedBy;
	}
}
