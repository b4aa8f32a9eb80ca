/*
 * Persists values as one file per key in an "ACache" folder under the app cache directory, each
 * file named by the key's hashCode in decimal. Serializable values become bytes through Java
 * serialization, and getAsObject reads the whole file back and deserializes it. Write failures are
 * printed and swallowed; an absent file or any read failure yields null.
 */
package com.renrera.support.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件缓存：每个key一个文件，对象以序列化形式保存
 */
public class ACache {
    private File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // Creates the folder and any missing parents so the first write has somewhere to go.
        cacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        // Stores the raw UTF-8 bytes, with no serialization header.
        put(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            // Closing flushes the stream's buffered block data; taking the bytes before this could
            // leave the object incomplete.
            oos.close();
            put(key, baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void put(String key, byte[] value) {
        // Opening the stream truncates any earlier file for the key, so each put replaces the old
        // value.
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, key.hashCode() + ""))) {
            out.write(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File file = new File(cacheDir, key.hashCode() + "");
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Files.readAllBytes(file.toPath())))) {
            return ois.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
