package c.d.a;

import android.util.Base64;

import com.valtetor.library.crypt.AesCrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * The older preference scheme, which also hides the preference names: AES under a key derived
 * from the app hash with a fixed salt and IV, so the same name always gives the same stored key.
 * The text is Base64 with line breaks; callers strip or add the final "\n".
 */
public final class LegacyCrypt {
    public static String encrypt(String hash, String text) throws Exception {
        return Base64.encodeToString(cipher(hash, Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.DEFAULT);
    }

    public static String decrypt(String hash, String text) throws Exception {
        return new String(cipher(hash, Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }

    private static Cipher cipher(String hash, int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, AesCrypt.deriveKey(hash.getBytes("UTF-8"), hash), new IvParameterSpec(new byte[16]));
        return cipher;
    }
}
