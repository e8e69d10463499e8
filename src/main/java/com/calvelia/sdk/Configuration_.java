/*
 * Turns a local container into a 16-byte key, a list of segment names with byte sizes, and
 * playlist text. The byte-array parse copies the key at the offset Decrypt.decryptLocalFile
 * returns, drops one header line, reads name/size line pairs until a line starting with "#EXTM3U",
 * and keeps the rest as the playlist. The path overload loads the file and sets dir to its folder.
 */
package com.calvelia.sdk;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

final class Configuration_ {
    byte [] key = new byte[16];
    String dir;
    List<Segment_> segments = new ArrayList<>();
    String m3u8;
    static Configuration_ parse(byte [] bytes) throws Exception {
        Configuration_ configuration = new Configuration_();

        // A result of 0 means the bytes were rejected; any other value is the offset where the 16
        // key bytes begin.
        int decryptSize = Decrypt.decryptLocalFile(bytes);

        if (0 == decryptSize) throw new Exception();

        System.arraycopy(bytes, decryptSize, configuration.key, 0, 16);
        decryptSize += 16;

        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(
                        new ByteArrayInputStream(
                                bytes, decryptSize, bytes.length)));

        bufferedReader.readLine(); // 헤더 버림

        String name;
        configuration.segments.clear();
        name = bufferedReader.readLine();
        while (null != name && !name.startsWith("#EXTM3U")) {
            String size = bufferedReader.readLine();

            if (null == size) throw new Exception();

            Segment_ segment = new Segment_();
            segment.name = name;
            segment.size = Integer.parseInt(size);
            configuration.segments.add(segment);

            name = bufferedReader.readLine();
        }

        StringBuilder m3u8 = new StringBuilder();
        m3u8.append(name + '\n');
        String line = bufferedReader.readLine();
        while (null != line) {
            m3u8.append(line + '\n');
            line = bufferedReader.readLine();
        }
        configuration.m3u8 = m3u8.toString();

        configuration.dir = "/";

        return configuration;
    }
    static Configuration_ parse(String path) throws Exception {
        Configuration_ configuration;
        InputStream inputStream = null;

        try {
            File file = new File(path);
            inputStream = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            inputStream.read(bytes);

            configuration = parse(bytes);
            int pos;
            // For "/sdcard/x/list.m3u8" pos is 9 and dir becomes "/sdcard/x/"; a path with no
            // slash, or only a leading one, keeps "/".
            if (0 < (pos = path.lastIndexOf('/'))) {
                configuration.dir = path.substring(0, pos + 1);
            } else {
                configuration.dir = "/";
            }
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return configuration;
    }
}
