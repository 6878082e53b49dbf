/*
 * What a KSeF public key certificate may be used for.
 */
package pl.com.galnolix.pcksef.shared.ksef.model.context.session;

public enum EPublicKeyUsage {
	KsefTokenEncryption,
	SymmetricKeyEncryption;

	public static final EPublicKeyUsage Symmetric_Key_Encryption = SymmetricKeyEncryption;
}
