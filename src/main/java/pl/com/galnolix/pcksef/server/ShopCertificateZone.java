/*
 * Single zone whose code CertificateLoader binds for shop certificates.
 */
package pl.com.galnolix.pcksef.server;

public enum ShopCertificateZone {
	kontrdzCertyfikat(0);

	private final int code;

	ShopCertificateZone (int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

}
