/*
 * Stand-in for the handset runtime's JAR reader, over java.util.zip; null for a missing entry.
 */
package com.nttdocomo.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads every entry fully into memory when constructed; after close() every lookup gives null.
 */
public class JarInflater {
    private final Map<String, byte[]> entries = new HashMap<>();

    public JarInflater(InputStream in) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            entries.put(entry.getName(), zip.readAllBytes());
        }
    }

    public InputStream getInputStream(String name) {
        byte[] data = entries.get(name);
        return data == null ? null : new ByteArrayInputStream(data);
    }

    public void close() {
        entries.clear();
    }
}
