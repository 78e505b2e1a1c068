/*
 * Encrypts strings with an RSA public key and decrypts with a private key. The keys arrive as
 * Base64 DER, X.509 for the public key and PKCS#8 for the private key. The data is split into
 * chunks the cipher can take, each chunk is processed on its own, and the outputs are joined;
 * cipher text travels as Base64 and plain text as UTF-8.
 */
package com.rensano.common.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA/ECB/PKCS1Padding over Base64 keys; long texts go in blocks, the cipher text is Base64.
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static String encrypt(String plain, String publicKey) throws NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
        byte[] data = plain.getBytes(StandardCharsets.UTF_8);
        // 117 bytes is the most PKCS#1 v1.5 padding fits in a 1024-bit key (128 - 11). For
        // example, 300 bytes become chunks of 117, 117 and 66, which give 384 bytes of cipher
        // text.
        return Base64.getEncoder().encodeToString(doFinal(Cipher.ENCRYPT_MODE, key, data, 117));
    }

    public static String decrypt(String cipherText, String privateKey) throws NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey)));
        // The MIME decoder tolerates line breaks in the incoming text.
        byte[] data = Base64.getMimeDecoder().decode(cipherText);
        // 128 bytes is one block of a 1024-bit key, so cipher text from that key size splits
        // exactly into blocks.
        return new String(doFinal(Cipher.DECRYPT_MODE, key, data, 128), StandardCharsets.UTF_8);
    }

    private static byte[] doFinal(int mode, Key key, byte[] data, int block) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            // doFinal resets the cipher after each call, so the one initialised instance serves
            // every chunk; empty input skips the loop and yields an empty result.
            byte[] part = cipher.doFinal(data, i, Math.min(block, data.length - i));
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
