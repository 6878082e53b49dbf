/*
 * Distinguishes issuer from authorization certificates, each with an integer code.
 */
package pl.com.galnolix.pcksef.server;

public enum CertificateKind {
	rodzcrtWystawcy(0),
	rodzcrtAutoryzacji(1);

	private final int code;

	CertificateKind (int code) {
		this.code = code;
	}

}
