/*
 * Builds contact commands for the band. Each public method packs a payload of little-endian ints
 * and length-prefixed UTF-8 strings. ProcessDataImpl wraps the payload and header into one frame,
 * which is cut into chunks of at most 20 bytes. Each chunk becomes a WriteOneDataTask, and the
 * tasks are queued in frame order.
 */
package com.pelmenex.ble_module.mtk_ble.cmd;

import com.galnelor.zeroner_pro.common.ZeronerApplication;
import com.pelmenex.android_pelmenex_ble.bluetooth.ProcessDataImpl;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.ITask;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.WriteOneDataTask;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contact commands for the band, queued in 20-byte writes: add (id, name, phone), delete (ids)
 * and clear.
 */
public class MtkCmdAssembler {
    public static final int HEADER_CONTACT_ADD = 0x34;
    public static final int HEADER_CONTACT_DELETE = 0x35;
    public static final int HEADER_CONTACT_CLEAR = 0x36;
    private static final MtkCmdAssembler INSTANCE = new MtkCmdAssembler();

    public static MtkCmdAssembler getInstance() {
        return INSTANCE;
    }

    /**
     * The payload is empty, so the frame holds only what ProcessDataImpl adds around the header.
     */
    public void clearContract() {
        write(HEADER_CONTACT_CLEAR, new ArrayList<Byte>());
    }

    public void addContract(int id, String name, String phone) {
        ArrayList<Byte> payload = new ArrayList<>();
        addInt(payload, id);
        addText(payload, name);
        addText(payload, phone);
        write(HEADER_CONTACT_ADD, payload);
    }

    public void deleteContract(int[] ids) {
        ArrayList<Byte> payload = new ArrayList<>();
        // Each id takes four bytes; an empty array gives a delete with an empty payload.
        for (int id : ids) addInt(payload, id);
        write(HEADER_CONTACT_DELETE, payload);
    }

    private static void addInt(ArrayList<Byte> payload, int value) {
        // Lowest byte first: 0x01020304 gives 04 03 02 01.
        for (int i = 0; i < 4; i++) payload.add((byte) (value >> (8 * i)));
    }

    private static void addText(ArrayList<Byte> payload, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length takes one byte, so a 300-byte string is sent with length 44 (300 mod 256). A
        // null text throws.
        payload.add((byte) bytes.length);
        for (byte b : bytes) payload.add(b);
    }

    private static void write(int header, ArrayList<Byte> payload) {
        byte[] frame = ProcessDataImpl.writeWristBandDataByte(true, (byte) header, payload);
        List<ITask> tasks = new ArrayList<>();
        // A 45-byte frame gives chunks of 20, 20 and 5 bytes.
        for (int i = 0; i < frame.length; i += 20) {
            tasks.add(new WriteOneDataTask(ZeronerApplication.context(), Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20))));
        }
        // All chunks are handed over in a single call, in frame order.
        NewAgreementBackgroundThreadManager.getInstance().addAllTask(tasks);
    }
}
