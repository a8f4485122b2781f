/*
 * Stand-in for the wristband, which is a device and can't be had here. It lives on Robolectric's
 * Bluetooth shadows: it advertises its name in a scan record, accepts the GATT connection with the
 * service and characteristics of Constants, reassembles the app's command frames
 * (0x21, 0xFF, header, length, payload), keeps what they set, and answers with frames
 * (0x23, 0xFF, header, length, payload) sent as 20-byte notifications: device information,
 * battery, state, supported sports, today's totals, its stored sleep, sport and heart records,
 * and the camera shutter key. The unbind command drops the link.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Handler;
import android.os.Looper;

import com.pelmenex.android_pelmenex_ble.common.Constants;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Band {
    public final String name;
    public final String address;
    public final String model;
    public final int[] firmware = {1, 2, 0};
    public int battery = 80;
    public int steps, metres, kcal;
    public final int maxSports = 4;
    public final int[] sports = {1, 2, 3, 4, 5, 6};
    /** Sedentary reminder: on, start hour, end hour, interval in minutes. */
    public final int[] sedentary = {1, 9, 18, 60};
    /** False while the band is out of reach: connections are not answered, nothing is sent. */
    public volatile boolean inRange = true;
    /** False while the band takes commands without answering any. */
    public volatile boolean answers = true;
    public volatile boolean selfie;
    public int connections;
    /** Record payloads by part: 0x28 sleep, 0x2A sport, 0x51 heart, 0x53 heart hours. */
    private final Map<Integer, List<byte[]>> records = new LinkedHashMap<>();
    /** Every complete command received, in order. */
    private final List<byte[]> commands = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private ByteArrayOutputStream pending;
    private int pendingLength;

    public Band(String name, String address) {
        this.name = name;
        this.address = address;
        this.model = name.split("-")[0];
        for (int part : new int[]{0x28, 0x2A, 0x51, 0x53}) records.put(part, new ArrayList<>());
        device = adapter().getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    private static BluetoothAdapter adapter() {
        return RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
    }

    /** One advertisement to every scan running: AD type 0x09, the complete local name. */
    public void advertise() {
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[bytes.length + 2];
        record[0] = (byte) (bytes.length + 1);
        record[1] = 0x09;
        System.arraycopy(bytes, 0, record, 2, bytes.length);
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter()).getLeScanCallbacks())) {
            scan.onLeScan(device, -60, record);
        }
    }

    private void accept(BluetoothGatt newGatt) {
        if (!inRange) return;
        BluetoothGattService service = new BluetoothGattService(Constants.BAND_SERVICE_MAIN_NEW,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = listened(Constants.BAND_CHARACTERISTIC_NEW_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattCharacteristic indicate = listened(Constants.BAND_CHARACTERISTIC_NEW_INDICATE,
                BluetoothGattCharacteristic.PROPERTY_INDICATE);
        service.addCharacteristic(notify);
        service.addCharacteristic(indicate);
        service.addCharacteristic(new BluetoothGattCharacteristic(Constants.BAND_CHARACTERISTIC_NEW_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(notify);
        shadowOf(newGatt).allowCharacteristicNotification(indicate);
        app = shadowOf(newGatt).getGattCallback();
        shadowOf(newGatt).setGattCallback(new Link(app));
        gatt = newGatt;
        connections++;
        main.post(() -> shadowOf(newGatt).notifyConnection(address));
    }

    private static BluetoothGattCharacteristic listened(java.util.UUID uuid, int property) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, property,
                BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(Constants.BAND_DES_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /** The link is lost, as when the band goes out of reach. */
    public void dropLink() {
        if (isConnected()) shadowOf(gatt).notifyDisconnection(address);
    }

    /** Writes fail while set, as on a busy or noisy link. */
    public void failWrites(boolean fail) {
        shadowOf(gatt).setWriteCharacteristicResult(fail ? BluetoothStatusCodes.ERROR_UNKNOWN : BluetoothStatusCodes.SUCCESS);
    }

    /** The shutter key on the band, which only sends while the camera is open on the phone. */
    public void pressShutter() {
        if (selfie) send(0x1D, 1);
    }

    public synchronized List<byte[]> commands() {
        return new ArrayList<>(commands);
    }

    /** The payload of the last command with this header, or null. */
    public synchronized byte[] last(int header) {
        for (int i = commands.size() - 1; i >= 0; i--) {
            byte[] frame = commands.get(i);
            if ((frame[2] & 0xFF) == header) return Arrays.copyOfRange(frame, 4, frame.length);
        }
        return null;
    }

    /** A sleep segment: kind 3 deep, 4 light, 5 awake; minutes counted from midnight. */
    public void addSleep(Calendar day, int start, int end, int kind) {
        add(0x28, day, 0, start, start >> 8, end, end >> 8, end - start, (end - start) >> 8, kind);
    }

    public void addSport(Calendar day, int type, int start, int end, int kcal, int steps, int metres) {
        add(0x2A, day, type, start, start >> 8, end, end >> 8, kcal, kcal >> 8, steps, steps >> 8, metres, metres >> 8);
    }

    public void addHeart(Calendar day, int start, int end, int avg, int max, int min) {
        add(0x51, day, start, start >> 8, end, end >> 8, avg, max, min);
    }

    /** One hour's twelve five-minute averages. */
    public void addHeartHour(Calendar day, int hour, int... values) {
        int[] fields = new int[13];
        fields[0] = hour;
        System.arraycopy(values, 0, fields, 1, 12);
        add(0x53, day, fields);
    }

    private synchronized void add(int part, Calendar day, int... fields) {
        List<byte[]> list = records.get(part);
        int index = list.size();
        byte[] payload = new byte[5 + fields.length];
        payload[0] = (byte) index;
        payload[1] = (byte) (index >> 8);
        payload[2] = (byte) (day.get(Calendar.YEAR) - 2000);
        payload[3] = (byte) day.get(Calendar.MONTH);
        payload[4] = (byte) (day.get(Calendar.DAY_OF_MONTH) - 1);
        for (int i = 0; i < fields.length; i++) payload[5 + i] = (byte) fields[i];
        list.add(payload);
    }

    /** Takes one written packet; a frame may come whole or in 20-byte pieces. */
    private synchronized void written(byte[] packet) {
        if (pending == null) {
            if (packet.length < 4 || packet[0] != 0x21) return;
            pending = new ByteArrayOutputStream();
            pendingLength = packet[3] & 0xFF;
        }
        pending.write(packet, 0, packet.length);
        if (pending.size() - 4 < pendingLength) return;
        byte[] frame = pending.toByteArray();
        pending = null;
        commands.add(frame);
        answer(frame[2] & 0xFF, Arrays.copyOfRange(frame, 4, 4 + pendingLength));
    }

    private void answer(int header, byte[] payload) {
        if (!answers) return;
        switch (header) {
            case 0x00:
                byte[] modelBytes = model.getBytes(StandardCharsets.US_ASCII);
                int[] info = new int[3 + modelBytes.length];
                System.arraycopy(firmware, 0, info, 0, 3);
                for (int i = 0; i < modelBytes.length; i++) info[3 + i] = modelBytes[i];
                send(0x00, info);
                break;
            case 0x01:
                send(0x01, battery);
                break;
            case 0x04:
                main.post(this::dropLink);
                break;
            case 0x08:
                send(0x08, 1);
                break;
            case 0x18:
                if (payload.length == sedentary.length) {
                    for (int i = 0; i < payload.length; i++) sedentary[i] = payload[i] & 0xFF;
                } else {
                    send(0x18, sedentary);
                }
                break;
            case 0x19:
                send(0x19, 0);
                break;
            case 0x1A:
                int[] supported = new int[1 + sports.length];
                supported[0] = maxSports;
                System.arraycopy(sports, 0, supported, 1, sports.length);
                send(0x1A, supported);
                break;
            case 0x1D:
                selfie = payload[0] == 1;
                break;
            case 0x29:
                Calendar now = Calendar.getInstance();
                send(0x29, now.get(Calendar.YEAR) - 2000, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) - 1,
                        steps, steps >> 8, steps >> 16, steps >> 24, metres, metres >> 8, metres >> 16, metres >> 24,
                        kcal, kcal >> 8);
                break;
            case 0x28:
                sendPart(0x28);
                sendPart(0x2A);
                break;
            case 0x51:
            case 0x53:
                sendPart(header);
                break;
            default:
                break;
        }
    }

    /** The part's records, then its end frame: the next index and 0xFF where the date goes. */
    private void sendPart(int part) {
        List<byte[]> list = records.get(part);
        for (byte[] record : list) send(part, record);
        send(part, new byte[]{(byte) list.size(), (byte) (list.size() >> 8), -1, -1, -1});
    }

    private void send(int header, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) bytes[i] = (byte) payload[i];
        send(header, bytes);
    }

    private void send(int header, byte[] payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = 0x23;
        frame[1] = -1;
        frame[2] = (byte) header;
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        main.post(() -> {
            for (int i = 0; i < frame.length && inRange && isConnected(); i += 20) {
                notifyPacket(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
            }
        });
    }

    /** One notification as it reaches the app; tests use it for packets out of the usual order. */
    public void notifyPacket(byte[] packet) {
        notify.setValue(packet);
        app.onCharacteristicChanged(gatt, notify);
    }

    /** Passes the link's events to the app and keeps a copy of every write for the band. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            written(c.getValue().clone());
            app.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }
    }
}
