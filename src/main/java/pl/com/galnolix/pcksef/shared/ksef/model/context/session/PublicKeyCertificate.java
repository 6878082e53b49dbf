/*
 * One KSeF public key certificate: Base64 DER text and its usages.
 */
package pl.com.galnolix.pcksef.shared.ksef.model.context.session;

import java.util.List;

public class PublicKeyCertificate {
	private String certificate;
	private List<EPublicKeyUsage> usage;

	public String getCertificate() {
		return certificate;
	}

	public List<EPublicKeyUsage> getUsage() {
		return usage;
	}
}
