/*
 * A stored KSeF certificate: certificate text, encrypted private key text, key password and the
 * owner ids it was loaded for.
 */
package pl.com.galnolix.pcksef.server;

public class CertificateModel {
	private CertificateData crt;
	private KeyData key;
	private String pass;
	private int id;
	private String workstation;

	public CertificateData getCrt() {
		return crt;
	}
	public void setCrt(CertificateData crt) {
		this.crt = crt;
	}

	public KeyData getKey() {
		return key;
	}
	public void setKey(KeyData key) {
		this.key = key;
	}

	public String getPass() {
		return pass;
	}
	public void setPass(String pass) {
		this.pass = pass;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public String getWorkstation() {
		return workstation;
	}
	public void setWorkstation(String workstation) {
		this.workstation = workstation;
	}
}
