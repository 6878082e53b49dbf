/*
 * PEM text of an encrypted private key.
 */
package pl.com.galnolix.pcksef.server;

public class KeyData {
	private String str;

	public String getStr() {
		return str;
	}
	public void setStr(String str) {
		this.str = str;
	}
}
