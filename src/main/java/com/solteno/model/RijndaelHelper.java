package com.solteno.model;

import android.util.Base64;

import com.solteno.util.AppSettings;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (Rijndael with 128-bit blocks) for the credentials sent to the backend. The key is the
 * settings' rijndael key, padded or cut to 32 bytes; its first 16 bytes are the IV.
 */
public class RijndaelHelper {

    /**
     * Base64 of the AES/CBC/PKCS5 cipher text; null stays null.
     */
    public static String Encrypt(String plainText) {
        if (plainText == null)
            return null;
        try {
            byte[] key = Arrays.copyOf(AppSettings.getRijndaelKey().getBytes(StandardCharsets.UTF_8), 32);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(key, 16)));
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
