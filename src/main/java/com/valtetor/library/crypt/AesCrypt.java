/*
 * Encrypts text under a password and reverses it. encrypt gets an AES key from the password and a
 * fresh random salt through deriveKey, encrypts with a random IV, and joins the Base64 salt, IV
 * and ciphertext with "]". decrypt splits that string, decodes the three parts and derives the
 * same key again from the stored salt. The salt and IV travel with the data, so only the password
 * must be shared.
 */
package com.valtetor.library.crypt;

import android.util.Base64;

import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypt {
    public static String encrypt(String key, String cleartext) throws Exception
    {
        if (cleartext == null) {
            return null;
        }
        SecureRandom random = new SecureRandom();

        // Derive the key from a random salt.
        byte[] saltBytes = new byte[32];
        // Each call draws a new salt, so the same text and password give a different output every
        // time.
        random.nextBytes(saltBytes);
        SecretKey aesKey = deriveKey(saltBytes, key);
        // Initialize the cipher instance with a random IV.
        Cipher cipherAes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // AES has a 16-byte block size, so the IV is 16 random bytes.
        byte[] ivBytes = new byte[cipherAes.getBlockSize()];
        random.nextBytes(ivBytes);
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        cipherAes.init(Cipher.ENCRYPT_MODE, aesKey, ivSpec);

        byte[] encrypted = cipherAes.doFinal(cleartext.getBytes("UTF-8"));

        // Ahora, nos enfocamos en separar los valores, salt, IV y datos cifrados con un caracter.
        String result = Base64.encodeToString(saltBytes, Base64.DEFAULT).replace("\n", "");
        // "]" is not in the Base64 alphabet and the newlines are removed, so decrypt can split on
        // it with no ambiguity.
        result += "]" + Base64.encodeToString(ivBytes, Base64.DEFAULT).replace("\n", "");
        result += "]" + Base64.encodeToString(encrypted, Base64.DEFAULT).replace("\n", "");
        return result;
    }

    public static String decrypt(String key, String encryptedString)
            throws Exception {
        if (encryptedString == null) {
            return null;
        }
        // Ahora hay que realizar las separaciones y analizar por partes
        String[] fields = encryptedString.split("]");
        // Expects the salt]iv]ciphertext form; fewer than three fields makes these index lookups
        // throw.
        byte[] saltBytes= Base64.decode(fields[0] + "\n", Base64.DEFAULT);
        byte[] ivBytes = Base64.decode(fields[1] + "\n", Base64.DEFAULT);
        byte[] encrypted = Base64.decode(fields[2] + "\n", Base64.DEFAULT);

        SecretKey aesKey = deriveKey(saltBytes, key);
        Cipher cipherAes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        cipherAes.init(Cipher.DECRYPT_MODE, aesKey, ivSpec);
        // A wrong password or altered data usually fails the padding check here and throws.
        byte[] decrypted = cipherAes.doFinal(encrypted);
        String decrypt = new String(decrypted, "UTF-8");
        return decrypt;
    }

    public static SecretKey deriveKey(byte[] salt, String key)
            throws Exception
    {
        // encrypt and decrypt both derive keys here, so changing these values makes strings stored
        // before the change fail to decrypt.
        int iterations = 200;
        int outputKeyLenght = 256;
        SecretKeyFactory skf = SecretKeyFactory.
                getInstance("PBKDF2WithHmacSHA1");
        KeySpec keyspec = new
                PBEKeySpec(key.toCharArray(), salt, iterations,
                outputKeyLenght);
        SecretKey secretKey = skf.generateSecret(keyspec);
        byte[] encoded = secretKey.getEncoded();
        SecretKey finalKey = new SecretKeySpec(encoded, "AES");
        return finalKey;
    }
}
