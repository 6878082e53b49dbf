/*
 * Encrypts stored texts with AES-GCM under a key derived from a name; the output is Base64 of
 * the random IV followed by the cipher text.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TokenCipher {
    private SecretKeySpec key;

    /**
     * The key is the SHA-256 digest of the name's UTF-8 bytes, 32 bytes, so AES-256; the same name
     * always gives the same key. It must be called before encrypt or decrypt, which otherwise have
     * no key.
     */
    public void init(String name) throws Exception {
        key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8)), "AES");
    }

    public String encrypt(String text) throws Exception {
        // A fresh random 12-byte IV per call makes the same text encrypt differently each time;
        // the result is 12 IV bytes, the text's bytes and a 16-byte tag, all Base64 encoded.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + data.length).put(iv).put(data).array());
    }

    public String decrypt(String text) throws Exception {
        byte[] all = Base64.getDecoder().decode(text);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 decoded bytes are the IV and the rest is cipher text with tag; a wrong key
        // or an altered byte makes doFinal throw rather than return wrong text.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, all, 0, 12));
        return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
    }
}
