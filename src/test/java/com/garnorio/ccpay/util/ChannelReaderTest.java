package com.garnorio.ccpay.util;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Answers getPackageCodePath() the way a Context does. */
    public static class Apk {
        private final String path;

        Apk(String path) {
            this.path = path;
        }

        public String getPackageCodePath() {
            return path;
        }
    }

    /**
     * Little-endian, two bytes. For example, 300 is written as 0x2C then 0x01. Only the low 16
     * bits are kept.
     */
    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    /**
     * After the zip it appends, in order: base64 channel, its length, a zero byte, version, its
     * length, then "MCPT" as the last four bytes. For example, "chongchong_42" (13 bytes) becomes
     * 20 base64 bytes.
     */
    private File apk(String version, String channel) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.write(new byte[] {1, 2, 3});
        zip.closeEntry();
        zip.close();
        // A null version gives a plain zip with no block.
        if (version != null) {
            byte[] block = Base64.encode(channel.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            out.write(block);
            writeShort(out, block.length);
            out.write(0);
            byte[] versionBytes = version.getBytes(StandardCharsets.UTF_8);
            out.write(versionBytes);
            writeShort(out, versionBytes.length);
            out.write("MCPT".getBytes(StandardCharsets.UTF_8));
        }
        File file = folder.newFile();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
        return file;
    }

    @Test
    public void readsTheChannelBlockAtTheEndOfTheApk() throws Exception {
        File file = apk("1.1", "chongchong_42");
        assertEquals("chongchong_42", ChannelReader.getChannel(new Apk(file.getPath()), "default"));
    }

    @Test
    public void givesTheDefaultWithoutABlockOrForAnotherVersion() throws Exception {
        assertEquals("default", ChannelReader.getChannel(new Apk(apk(null, null).getPath()), "default"));
        // A block tagged "1.0" is ignored just like a missing one, so only the version the reader
        // expects counts.
        assertEquals("default", ChannelReader.getChannel(new Apk(apk("1.0", "x").getPath()), "default"));
    }
}
