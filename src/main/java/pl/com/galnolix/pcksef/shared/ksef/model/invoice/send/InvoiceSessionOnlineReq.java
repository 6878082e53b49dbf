/*
 * Body that opens an online KSeF session: the invoices' form code and the wrapped AES key.
 */
package pl.com.galnolix.pcksef.shared.ksef.model.invoice.send;

public class InvoiceSessionOnlineReq {
	/**
	 * Both parts are final and created with the request, so callers fill them through the getters
	 * and never replace them. Until set, every inner field is null.
	 */
	private final FormCode formCode = new FormCode();
	private final Encryption encryption = new Encryption();

	public FormCode getFormCode() {
		return formCode;
	}

	public Encryption getEncryption() {
		return encryption;
	}

	public static class FormCode {
		private String systemCode;
		private String schemaVersion;
		private String value;

		public void setSystemCode(String systemCode) {
			this.systemCode = systemCode;
		}

		public void setSchemaVersion(String schemaVersion) {
			this.schemaVersion = schemaVersion;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	public static class Encryption {
		/**
		 * Both values are stored exactly as given, with no encoding applied here, so callers must
		 * pass ready-made text.
		 */
		private String encryptedSymmetricKey;
		private String initializationVector;

		public void setEncryptedSymmetricKey(String encryptedSymmetricKey) {
			this.encryptedSymmetricKey = encryptedSymmetricKey;
		}

		public void setInitializationVector(String initializationVector) {
			this.initializationVector = initializationVector;
		}
	}
}
