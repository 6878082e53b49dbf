/*
 * The context identifier found in a certificate subject, if any.
 */
package pl.com.galnolix.pcksef.server;

public class CertificateSubject {
	private final String identifier;

	CertificateSubject(String identifier) {
		this.identifier = identifier;
	}

	public boolean hasIdentifier() {
		return TextHelper.hasText(identifier);
	}

	public String getIdentifier() {
		return identifier;
	}
}
