// Stands in for why168 MultiFileDownloader's FileUtilities (a Kotlin object): the MD5 name of a URL.
package com.github.why168.multifiledownloader.utlis;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtilities {
    public static final FileUtilities INSTANCE = new FileUtilities();

    public String getMd5FileName(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }
}
