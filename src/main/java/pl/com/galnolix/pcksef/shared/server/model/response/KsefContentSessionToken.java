/*
 * KSeF part of a reply holding the access and refresh tokens.
 */
package pl.com.galnolix.pcksef.shared.server.model.response;

import pl.com.galnolix.pcksef.shared.ksef.model.context.session.ContextSessionModel;

public class KsefContentSessionToken implements IKsefContent {
	private ContextSessionModel tokens;

	public ContextSessionModel getTokens() {
		return tokens;
	}
	public void setTokens(ContextSessionModel tokens) {
		this.tokens = tokens;
	}
}
