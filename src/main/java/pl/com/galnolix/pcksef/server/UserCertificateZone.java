/*
 * Single zone whose code CertificateLoader binds for user certificates.
 */
package pl.com.galnolix.pcksef.server;

public enum UserCertificateZone {
	uzdzCertyfikat(0);

	private final int code;

	UserCertificateZone (int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

}
