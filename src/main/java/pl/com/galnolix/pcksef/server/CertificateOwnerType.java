/*
 * Lists the four certificate owner types, in the order loadCertificates tries them.
 */
package pl.com.galnolix.pcksef.server;

public enum CertificateOwnerType {
	typcrtkUzytkownik(0),
	typcrtkKontr(2),
	typcrtkStanowisko(3),
	typcrtkGlobalny(4);

	private final int code;

	CertificateOwnerType (int code) {
		this.code = code;
	}

}
