/*
 * KSeF part of a reply holding a session status.
 */
package pl.com.galnolix.pcksef.shared.server.model.response;

import pl.com.galnolix.pcksef.shared.ksef.model.context.session.SessionStatusModel;

public class KsefContentSessionStatus implements IKsefContent {
	private SessionStatusModel sessionStatus;

	public SessionStatusModel getSessionStatus() {
		return sessionStatus;
	}
	public void setSessionStatus(SessionStatusModel sessionStatus) {
		this.sessionStatus = sessionStatus;
	}
}
