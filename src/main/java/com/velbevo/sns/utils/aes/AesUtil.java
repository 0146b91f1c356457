package com.velbevo.sns.utils.aes;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the server's encrypted "data" strings: Base64 text of AES/ECB/PKCS5Padding cipher
 * text, decrypted to UTF-8 JSON. The key is not part of this source tree: KEY is empty, and
 * while it is, nothing is decrypted and every call returns "", which makes the callers keep the
 * reply as it came (plain string data).
 */
public class AesUtil {
    /** The shared AES key (16, 24 or 32 bytes). Not in this source tree, so empty. */
    static String KEY = "";

    /**
     * Returns the plain text, or "" when there is no key or the input is not valid cipher text.
     */
    public static String decryptFromBase64(String data) {
        if (TextUtils.isEmpty(KEY) || TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
