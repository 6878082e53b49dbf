/*
 * Single zone whose code CertificateLoader binds for workstation and global certificates.
 */
package pl.com.galnolix.pcksef.server;

public enum WorkstationCertificateZone {
	standzCertyfikat(0);

	private final int code;

	WorkstationCertificateZone (int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

}
