/*
 * Signs vendor link paths with an EC key: ECDSA over SHA-256, the signature given as r||s in
 * Base64URL without padding.
 */
package pl.com.galnolix.pcksef.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.util.Base64;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.crypto.signers.HMacDSAKCalculator;
import org.bouncycastle.crypto.util.PrivateKeyFactory;

public class SignatureUtils {
	/**
	 * The key goes through its encoded form, and the cast holds only for EC keys. Any other key
	 * type makes the cast throw ClassCastException.
	 */
	public static ECPrivateKeyParameters toKeyParameters(PrivateKey key) throws Exception {
		return (ECPrivateKeyParameters) PrivateKeyFactory.createKey(key.getEncoded());
	}

	public static String sign(String text, ECPrivateKeyParameters key) {
		// The text is hashed here because ECDSASigner signs the bytes it is given as an already
		// computed digest.
		SHA256Digest digest = new SHA256Digest();
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		byte[] hash = new byte[digest.getDigestSize()];
		digest.update(data, 0, data.length);
		digest.doFinal(hash, 0);

		// HMacDSAKCalculator derives the nonce from key and hash, so the same text and key always
		// yield the same signature.
		ECDSASigner signer = new ECDSASigner(new HMacDSAKCalculator(new SHA256Digest()));
		signer.init(true, key);
		BigInteger[] rs = signer.generateSignature(hash);
		// This is the byte length of the curve order. A 256-bit order gives (256+7)/8 = 32, so out
		// is 64 bytes and the Base64URL text is 86 characters.
		int size = (key.getParameters().getN().bitLength() + 7) / 8;
		byte[] out = new byte[size * 2];
		copy(rs[0], out, 0, size);
		copy(rs[1], out, size, size);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
	}

	/**
	 * toByteArray can be one byte longer than size (a leading sign byte) or shorter. Copying the
	 * last len bytes right-aligned drops the sign byte and leaves leading zeros. For example, a
	 * 31-byte r is written starting at offset+1.
	 */
	private static void copy(BigInteger value, byte[] out, int offset, int size) {
		byte[] bytes = value.toByteArray();
		int len = Math.min(bytes.length, size);
		System.arraycopy(bytes, bytes.length - len, out, offset + size - len, len);
	}
}
