/*
 * Loads certificates and encrypted private keys from PEM text and reads the parts of a
 * certificate that the vendor link needs.
 */
package pl.com.galnolix.pcksef.server;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;

import pl.com.galnolix.pcksef.shared.client.request.RequestMessageAuthToken;

public class CertificateUtils {
	public static boolean isNotEmpty(String value) {
		return value != null && !value.isEmpty();
	}

	/**
	 * Name under which AuthContext keeps an owner's certificate: "OFFL" or "AUTH", then the
	 * owner type and id, for example "OFFL_user_7".
	 */
	public static String getCertificateKey(RequestMessageAuthToken token, boolean offline) {
		return (offline ? "OFFL_" : "AUTH_") + token.getType() + "_" + token.getId();
	}

	public static X509Certificate loadCertificate(String pem) throws CertificateException {
		return (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
	}

	/**
	 * Reads an encrypted PKCS#8 PEM key; null when the text holds no encrypted key.
	 */
	public static PrivateKey loadPrivateKey(String pem, char[] password) throws Exception {
		try (PEMParser parser = new PEMParser(new StringReader(pem))) {
			Object obj = parser.readObject();
			if (!(obj instanceof PKCS8EncryptedPrivateKeyInfo)) {
				return null;
			}
			PrivateKeyInfo info = ((PKCS8EncryptedPrivateKeyInfo) obj).decryptPrivateKeyInfo(
					new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider(new BouncyCastleProvider()).build(password));
			return new JcaPEMKeyConverter().getPrivateKey(info);
		}
	}

	/**
	 * Takes the identifier from the subject's organizationIdentifier (OID 2.5.4.97) or
	 * serialNumber, dropping a "VATPL-" style prefix.
	 */
	public static CertificateSubject readSubject(X509Certificate certificate) throws InvalidNameException {
		String identifier = null;
		for (Rdn rdn : new LdapName(certificate.getSubjectX500Principal().getName()).getRdns()) {
			if (rdn.getType().equals("2.5.4.97") || rdn.getType().equalsIgnoreCase("SERIALNUMBER")) {
				Object value = rdn.getValue();
				identifier = value instanceof byte[] ? null : value.toString().replaceFirst("^[A-Z]+-", "");
			}
		}
		return new CertificateSubject(identifier);
	}

	public static String getSerialNumber(X509Certificate certificate) {
		return certificate.getSerialNumber().toString(16).toUpperCase();
	}
}
