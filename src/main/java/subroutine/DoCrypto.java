/*
 * Encrypts and decrypts strings with AES under a key built from CommonArea.key. doEncrypt turns
 * the UTF-8 bytes into ciphertext and returns it as Base64 text, and doDecrypt reverses both
 * steps, so it expects text produced by doEncrypt with the same key.
 */
package subroutine;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// *********************************************************
// *    暗号化・復号（コントロールマスタ LIMIT の日付項目用）
// *********************************************************
public class DoCrypto {

	private static final String algorithm = "AES/ECB/PKCS5Padding";

	// 暗号化（結果は Base64 の文字列）
	public static String doEncrypt(String lnktext) throws Exception {
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE, getKey());
		return Base64.getEncoder().encodeToString(cipher.doFinal(lnktext.getBytes(StandardCharsets.UTF_8)));
	}

	// 復号
	public static String doDecrypt(String lnktext) throws Exception {
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.DECRYPT_MODE, getKey());
		return new String(cipher.doFinal(Base64.getDecoder().decode(lnktext)), StandardCharsets.UTF_8);
	}

	// リンクキーから鍵を作る（16バイトに詰める）
	private static SecretKeySpec getKey() {
		// Arrays.copyOf fits the key bytes to exactly 16 bytes, the AES-128 key length: longer
		// keys are cut off and shorter ones are padded with zero bytes.
		return new SecretKeySpec(Arrays.copyOf(CommonArea.key.getBytes(StandardCharsets.UTF_8), 16), "AES");
	}

}
