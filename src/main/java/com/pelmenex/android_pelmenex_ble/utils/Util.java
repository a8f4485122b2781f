/*
 * Byte and file helpers for the BLE code: hex text and joining for byte arrays, packing a frame
 * header byte, reading the device name from an advertising record, and appending text or streams
 * to files on external storage.
 */
package com.pelmenex.android_pelmenex_ble.utils;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Util {

    public static String bytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                // Each byte becomes two uppercase hex digits and a space, and trim() removes the
                // last space, so {0x01, 0xAB} gives "01 AB"; null or empty gives "".
                sb.append(String.format("%02X ", b));
            }
        }
        return sb.toString().trim();
    }

    /**
     * Neither array may be null; the result holds a's bytes followed by b's.
     */
    public static byte[] concat(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    public static byte form_Header(int hasNext, int dialy_type) {
        // hasNext fills the high nibble and dialy_type the low one, each masked to four bits, so 1
        // and 5 give 0x15 and any higher bits are dropped.
        return (byte) (((byte) hasNext & 0x0F) << 4 | (byte) dialy_type & 0x0F);
    }

    /**
     * Reads the local name (AD type 0x09, else 0x08) from an advertising record; null when it
     * carries none.
     */
    public static String isDevNameNULl(byte[] scanRecord) {
        String shortName = null;
        int i = 0;
        // Each AD structure is a length byte, a type byte and len-1 data bytes; for example {05 09
        // 'B' 'a' 'n' 'd'} gives "Band".
        while (i < scanRecord.length - 1) {
            int len = scanRecord[i] & 0xFF;
            // A zero length ends the data. A structure whose last byte, at i+len, lies past the
            // array stops the scan.
            if (len == 0 || i + len >= scanRecord.length) break;
            int type = scanRecord[i + 1] & 0xFF;
            String value = new String(scanRecord, i + 2, len - 1, StandardCharsets.UTF_8);
            if (type == 0x09) return value;
            // A short name is kept but the scan goes on, so a complete name later in the record
            // wins.
            if (type == 0x08) shortName = value;
            // Moves past the length byte and its len bytes to the next structure.
            i += len + 1;
        }
        return shortName;
    }

    public static void saveHeartSleepLog(byte[] data) {
        // Appends one hex line per call to a file named by today's date plus heartsleep.txt.
        write2SDFromString("Zeroner/zero_health/",
                new com.pelmenex.android_pelmenex_ble.model.DateUtil().getYyyyMMddDate() + "heartsleep.txt",
                bytesToString(data));
    }

    public static InputStream StringTOInputStream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    public static void write2SDFromString(String dir, String fileName, String text) {
        // The added newline makes each call write one line.
        write2SDFromInput(dir, fileName, StringTOInputStream(text + "\n"));
    }

    public static void wirteData2File(String dir, String fileName, InputStream input) {
        write2SDFromInput(dir, fileName, input);
    }

    /** Appends the stream to external storage dir/fileName, creating the folder as needed. */
    public static void write2SDFromInput(String dir, String fileName, InputStream input) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        // Opened in append mode, so repeated calls add to the file. If the folder could not be
        // made, the open throws IOException, which is caught and printed.
        try (OutputStream out = new FileOutputStream(new File(folder, fileName), true)) {
            byte[] buffer = new byte[1024];
            int n;
            // read returns -1 at end of stream; a zero-length read also ends the copy.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
