// Stand-in for the runtime's password-based encryption (own format, no Android classes, so the
// cloud stand-in uses it too): salt (16) | iv (16) | AES-128/CBC/PKCS5 cipher text, the key being
// SHA-256 over salt and password, iterated. Any password works, the empty one included.
package anywheresoftware.b4a.object;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class B4XEncryption {
    private static final int SALT = 16, IV = 16, ROUNDS = 10000;
    private static final SecureRandom random = new SecureRandom();

    public byte[] Encrypt(byte[] data, String password) throws Exception {
        byte[] out = new byte[SALT + IV];
        random.nextBytes(out);
        byte[] body = cipher(Cipher.ENCRYPT_MODE, out, password).doFinal(data);
        out = Arrays.copyOf(out, SALT + IV + body.length);
        System.arraycopy(body, 0, out, SALT + IV, body.length);
        return out;
    }

    public byte[] Decrypt(byte[] data, String password) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, data, password).doFinal(data, SALT + IV, data.length - SALT - IV);
    }

    // The salt and iv are the first bytes of data.
    private static Cipher cipher(int mode, byte[] data, String password) throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        sha.update(data, 0, SALT);
        byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));
        for (int i = 1; i < ROUNDS; i++)
            key = sha.digest(key);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(data, SALT, IV));
        return c;
    }
}
