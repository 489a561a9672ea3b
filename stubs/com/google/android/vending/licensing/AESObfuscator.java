// Stand-in for the licensing library's AES obfuscator, which no registry serves.
package com.google.android.vending.licensing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESObfuscator {
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public AESObfuscator(byte[] salt, String packageName, String deviceId) {
        try {
            char[] password = (packageName + deviceId).toCharArray();
            byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password, salt, 1024, 384)).getEncoded();
            key = new SecretKeySpec(k, 0, 32, "AES");
            iv = new IvParameterSpec(k, 32, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String obfuscate(String value) {
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    String unobfuscate(String stored) {
        return new String(run(Cipher.DECRYPT_MODE, Base64.decode(stored, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private byte[] run(int mode, byte[] input) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, key, iv);
            return c.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
