/*
 * Name and PEM text of a certificate.
 */
package pl.com.galnolix.pcksef.server;

public class CertificateData {
	private String nazwa;
	private String str;

	public String getNazwa() {
		return nazwa;
	}
	public void setNazwa(String nazwa) {
		this.nazwa = nazwa;
	}

	public String getStr() {
		return str;
	}
	public void setStr(String str) {
		this.str = str;
	}
}
