/*
 * Turns save text into Base64 ciphertext and back with AES in CBC mode with PKCS5 padding, using a
 * key and IV fixed in the class. The single shared instance keeps no state besides those
 * constants. Any crypto or Base64 failure surfaces as libGDX's SerializationException.
 */
package com.galrovel.hairdash.utilities;

import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.SerializationException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts the save file text with AES under a fixed key, as Base64. */
public final class Encryptor {

    private static final Encryptor INSTANCE = new Encryptor();

    /**
     * 16 UTF-8 bytes, so AES-128; changing the key or the IV makes saves written before
     * unreadable.
     */
    private static final byte[] KEY = "HairDash#Galrovl".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "save_000.log#IV!".getBytes(StandardCharsets.UTF_8);

    private Encryptor() {
    }

    public static Encryptor getInstance() {
        return INSTANCE;
    }

    public String encrypt(String plain) {
        try {
            // Padding rounds up to whole 16-byte blocks: 20 bytes of text become 32 encrypted
            // bytes, which Base64 turns into 44 characters.
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return new String(Base64Coder.encode(encrypted));
        } catch (GeneralSecurityException e) {
            throw new SerializationException("Could not encrypt the text", e);
        }
    }

    public String decrypt(String encrypted) {
        try {
            // Surrounding whitespace, such as a trailing newline in the file, is trimmed first.
            // Malformed Base64 makes Base64Coder throw IllegalArgumentException, which is wrapped
            // as well.
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64Coder.decode(encrypted.trim()));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new SerializationException("Could not decrypt the text", e);
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        // A new Cipher per call, because a Cipher carries state from init to doFinal and cannot be
        // shared across threads.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
