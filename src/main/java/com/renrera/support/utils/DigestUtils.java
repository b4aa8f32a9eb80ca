/*
 * Hashes a code with SHA-256 over its UTF-8 bytes and renders byte arrays as lowercase hex.
 */
package com.renrera.support.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 验证码摘要：登录时只上传验证码的 SHA-256
 */
public class DigestUtils {

    public static byte[] computeCredential(String code) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform, so this path is not expected; it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte is formatted as unsigned, so {0x0a, -1} gives "0aff" and a 32-byte
            // digest gives 64 chars.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
