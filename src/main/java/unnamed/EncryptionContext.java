/*
 * AES-256 key and IV of one online session. The key is wrapped with KSeF's public key
 * (RSA-OAEP, SHA-256) for the open-session request, and invoices are encrypted with AES-CBC.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.spec.MGF1ParameterSpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import pl.com.galnolix.pcksef.shared.ksef.model.context.session.PublicKeyCertificate;

public class EncryptionContext {
    /**
     * Null when key generation failed; setPublicKey then returns early and the context stays not
     * ready.
     */
    private SecretKey key;
    /**
     * 16 bytes, the AES block size that CBC needs for its IV.
     */
    private byte[] iv;
    /**
     * The Base64 RSA-wrapped key; isReady checks only whether this is present.
     */
    private String encryptedSymmetricKey;

    public static EncryptionContext create() {
        EncryptionContext context = new EncryptionContext();
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // A 256-bit key, so setPublicKey wraps 32 raw bytes.
            generator.init(256);
            context.key = generator.generateKey();
            context.iv = new byte[16];
            // The IV is drawn once per context, and every encrypt call on this context uses it.
            new SecureRandom().nextBytes(context.iv);
        } catch (Exception e) {
            context.key = null;
        }
        return context;
    }

    /**
     * Wraps the key; a missing or unreadable certificate leaves the context not ready.
     */
    public void setPublicKey(PublicKeyCertificate certificate) {
        // Cleared first, so a failed wrap never leaves an older wrapped key in place.
        encryptedSymmetricKey = null;
        if (certificate == null || key == null) {
            return;
        }
        try {
            // The certificate text is Base64 DER and is decoded before X.509 parsing.
            byte[] der = Base64.getDecoder().decode(certificate.getCertificate());
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            // The explicit OAEP spec sets SHA-256 for both the digest and MGF1, instead of the
            // provider's default parameters for plain OAEPPadding.
            cipher.init(Cipher.ENCRYPT_MODE, CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der)).getPublicKey(),
                    new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
            encryptedSymmetricKey = Base64.getEncoder().encodeToString(cipher.doFinal(key.getEncoded()));
        } catch (Exception e) {
            encryptedSymmetricKey = null;
        }
    }

    public boolean isReady() {
        return encryptedSymmetricKey != null;
    }

    public String getEncryptedSymmetricKey() {
        return encryptedSymmetricKey;
    }

    /**
     * The 16 IV bytes encode to 24 Base64 characters.
     */
    public String getInitializationVector() {
        return Base64.getEncoder().encodeToString(iv);
    }

    /**
     * PKCS5 padding always adds 1 to 16 bytes, so 100 bytes become 112 and 32 bytes become 48. A
     * null key makes init throw, and the caller must handle that.
     */
    byte[] encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
