/*
 * Decrypts a hex-encoded AES ciphertext with a key built from a fixed string literal and returns
 * the plaintext as a String.
 */
package app.config;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    public static String decrypt(final String cipher) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES");

            Cipher decoder = Cipher.getInstance("AES");
            decoder.init(Cipher.DECRYPT_MODE, keySpec);

            byte[] result = decoder.doFinal(hexToBytes(cipher));

            return new String(result);
        } catch (Exception e) {
            // Any failure, including malformed hex or a failed decryption, comes back as the
            // exception message text instead of being thrown.
            return "" + e.getMessage();
        }
    }

    public static byte[] hexToBytes(String str) {
        // Two hex characters make each byte, e.g. "0aff" gives {10, -1}, and an odd trailing
        // character is dropped.
        byte[] bytes = new byte[str.length() / 2];

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
        }

        return bytes;
    }
}
