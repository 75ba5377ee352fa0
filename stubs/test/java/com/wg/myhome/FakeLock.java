// A plain stand-in for the BLE door lock (the device can't be had here), for tests under Robolectric.
package com.wg.myhome;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.wg.myhome.cmd.Cmd;
import com.wg.myhome.kit.BlueToothKit;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands at the mac it is made with. When the app opens a GATT link to that device, it offers the
 * lock's service, reports the connection, and answers each frame the app writes
 * (FF len cmd params FD) with the frame App.ParseRecvData reads (FF len cmd status data FE),
 * worked out from the state below. Replies and notifications are posted to the main looper, so a
 * test idles it. Passwords are kept as digit strings; on the wire each digit is one byte 0..9.
 */
public class FakeLock {

    private static final int OK = 0;
    private static final int REFUSED = 1;
    private static final int NORMAL = 0;
    private static final int ADD = 1;
    private static final int DELETE = 2;

    public final String mac;
    /** 1-3 a single lock, 0x11-0x13 a double lock (1 fingers, 2 cards, 3 both). */
    public int deviceType = 0x03;
    public String version = "V1.0.0";
    public String loginPassword = "123456";
    public String publicPassword = "1234";
    public String publicPassword2 = "5678";
    public int keepTime = 3;
    public int keepTime2 = 3;
    /** Slots {save code, code, permission}; permission bits: 1 opens lock 1, 2 opens lock 2. */
    public final List<int[]> fingers = new ArrayList<>();
    /** Slots {save code, 4-byte card code, permission}. */
    public final List<int[]> cards = new ArrayList<>();
    /** Every frame the app wrote, in order. */
    public final List<byte[]> written = new ArrayList<>();

    private int fingerMode = NORMAL;
    private int cardMode = NORMAL;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic characteristic;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Link link;

    public FakeLock(String mac) {
        this.mac = mac;
        service = new BluetoothGattService(UUID.fromString(BlueToothKit.BLE_SPP_Service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // BlueToothKit gives one UUID for writing and for notifying, so one characteristic does both.
        characteristic = new BluetoothGattCharacteristic(UUID.fromString(BlueToothKit.BLE_SPP_Write_Characteristic),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).setGattConnectionInterceptor(this::accept);
    }

    /** True when the app wrote a frame with this command byte. */
    public boolean received(int cmd) {
        return count(cmd) > 0;
    }

    /** How many frames with this command byte the app wrote. */
    public int count(int cmd) {
        int n = 0;
        for (byte[] f : written) {
            n += f.length >= 4 && f[0] == Cmd.PKG_HEAD && f[2] == (byte) cmd ? 1 : 0;
        }
        return n;
    }

    /** The last frame with this command byte the app wrote, or null. */
    public byte[] last(int cmd) {
        byte[] last = null;
        for (byte[] f : written) {
            last = f.length >= 4 && f[0] == Cmd.PKG_HEAD && f[2] == (byte) cmd ? f : last;
        }
        return last;
    }

    /** The lock goes out of reach: the link drops. */
    public void drop() {
        shadowOf(link.gatt).notifyDisconnection(mac);
    }

    /** A finger enrolled in add mode: takes the first free save code (its code the same number), sends 0x07. Returns the save code, -1 outside add mode. */
    public int enrolFinger() {
        if (fingerMode != ADD) {
            return -1;
        }
        int saveCode = freeSaveCode(fingers);
        fingers.add(new int[]{saveCode, saveCode, 3});
        link.send(frame(Cmd.CMD_FINGER_PRINT_ADD_SUCCESS, OK, bytes(saveCode, 2)));
        return saveCode;
    }

    /** A card presented in add mode: takes the first free save code, sends 0x17 with the card code. Returns the save code, -1 outside add mode. */
    public int presentCard(int cardCode) {
        if (cardMode != ADD) {
            return -1;
        }
        int saveCode = freeSaveCode(cards);
        cards.add(new int[]{saveCode, cardCode, 3});
        link.send(frame(Cmd.CMD_GET_CARD_ADD_SUCCESS, OK, bytes(cardCode, 4)));
        return saveCode;
    }

    /** In delete mode, removes the finger with this save code (0: all) and sends 0x08: status 1 for one, 0 for all, as App reads it. */
    public boolean removeFinger(int saveCode) {
        if (fingerMode != DELETE || !delete(fingers, saveCode)) {
            return false;
        }
        link.send(frame(Cmd.CMD_FINGER_PRINT_DEL_SUCCESS, saveCode == 0 ? OK : REFUSED, bytes(saveCode, 2)));
        return true;
    }

    /** In delete mode, removes the card with this save code (0: all) and sends 0x18 with its card code. */
    public boolean removeCard(int saveCode) {
        int[] slot = find(cards, saveCode);
        int cardCode = slot == null ? 0 : slot[1];
        if (cardMode != DELETE || !delete(cards, saveCode)) {
            return false;
        }
        link.send(frame(Cmd.CMD_GET_CARD_DEL_SUCCESS, saveCode == 0 ? OK : REFUSED, bytes(cardCode, 4)));
        return true;
    }

    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        link = new Link(gatt, shadow.getGattCallback());
        shadow.setGattCallback(link);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(characteristic);
        main.post(() -> shadow.notifyConnection(mac));
    }

    private boolean isDouble() {
        return deviceType >= 0x11;
    }

    /** The reply frames to one frame the app wrote; none to a frame the lock doesn't answer (the raw 55 AA heartbeat). */
    private List<byte[]> answer(byte[] f) {
        List<byte[]> replies = new ArrayList<>();
        if (f.length < 4 || f[0] != Cmd.PKG_HEAD || f[f.length - 1] != Cmd.PKG_SEND_END) {
            return replies;
        }
        int cmd = f[2];
        byte[] p = Arrays.copyOfRange(f, 3, f.length - 1);
        int status = OK;
        byte[] data = {};
        switch (cmd) {
            case Cmd.CMD_ENTER_ADD_FINGER_PRINT_MODE: fingerMode = ADD; break;
            case Cmd.CMD_ENTER_DEL_FINGER_PRINT_MODE: fingerMode = DELETE; break;
            case Cmd.CMD_BACK_TO_FINGER_PRINT_COMMON_MODE: fingerMode = NORMAL; break;
            case Cmd.CMD_ENTER_ADD_CARD_MODE: cardMode = ADD; break;
            case Cmd.CMD_ENTER_DEL_CARD_MODE: cardMode = DELETE; break;
            case Cmd.CMD_BACK_TO_CARD_COMMON_MODE: cardMode = NORMAL; break;
            case Cmd.CMD_DEL_FINGER_PRINT: status = delete(fingers, u16(p)) ? OK : REFUSED; break;
            case Cmd.CMD_DEL_CARD: status = delete(cards, u16(p)) ? OK : REFUSED; break;
            case Cmd.CMD_GET_FINGER_PRINT_TOTAL_COUNT: data = bytes(fingers.size(), 2); break;
            case Cmd.CMD_GET_CARD_TOTAL_COUNT: data = bytes(cards.size(), 2); break;
            case Cmd.CMD_GET_FINGER_PRINT_LIST: return list(cmd, fingers, 3, 2);
            case Cmd.CMD_GET_CARD_LIST: return list(cmd, cards, 2, 4);
            case Cmd.CMD_SET_FINGERPRINT_LOCK_PERMISSION: status = setPermission(fingers, p); break;
            case Cmd.CMD_SET_CARD_LOCK_PERMISSION: status = setPermission(cards, p); break;
            case Cmd.CMD_DEVICE_LOGIN: status = digits(p).equals(loginPassword) ? OK : REFUSED; break;
            case Cmd.CMD_DEVICE_LOGIN_PWD_MODIFY: {
                String next = changed(loginPassword, p);
                status = next == null ? REFUSED : OK;
                loginPassword = next == null ? loginPassword : next;
                break;
            }
            case Cmd.CMD_DEVICE_PUBLIC_PWD_UNLOCK: {
                String given = digits(p);
                status = given.equals(publicPassword) || (isDouble() && given.equals(publicPassword2)) ? OK : REFUSED;
                break;
            }
            case Cmd.CMD_DEVICE_PUBLIC_PWD_MODIFY: {
                String next = changed(publicPassword, p);
                status = next == null ? REFUSED : OK;
                publicPassword = next == null ? publicPassword : next;
                break;
            }
            case Cmd.CMD_DEVICE_PUBLIC_PWD_MODIFY1: {
                String next = changed(publicPassword2, p);
                status = next == null ? REFUSED : OK;
                publicPassword2 = next == null ? publicPassword2 : next;
                break;
            }
            case Cmd.CMD_DEVICE_UNLOCK_KEEP_TIME_MODIFY:
                keepTime = p[0];
                keepTime2 = p.length > 1 ? p[1] : keepTime2;
                break;
            case Cmd.CMD_DEVICE_GET_UNLOCK_KEEP_TIME:
                data = isDouble() ? new byte[]{(byte) keepTime, (byte) keepTime2} : new byte[]{(byte) keepTime};
                break;
            case Cmd.CMD_DEVICE_GET_PWD: data = toDigits(loginPassword + publicPassword); break;
            case Cmd.CMD_DEVICE_GET_PWD1: data = toDigits(publicPassword2); break;
            case Cmd.CMD_DEVICE_VERSION: data = version.getBytes(StandardCharsets.UTF_8); break;
            case Cmd.CMD_DEVICE_TYPE: data = new byte[]{(byte) deviceType}; break;
            case Cmd.CMD_DEVICE_LOGOUT:
            case Cmd.CMD_DEVICE_CONNECT_SUCCESS:
            case Cmd.CMD_DEVICE_HEART_BEAT:
                break;
            default:
                return replies;
        }
        replies.add(frame(cmd, status, data));
        return replies;
    }

    /** The slots in as many frames as App reads them, perFrame slots a frame; the permission byte on double locks only. */
    private List<byte[]> list(int cmd, List<int[]> slots, int perFrame, int codeBytes) {
        List<byte[]> frames = new ArrayList<>();
        for (int i = 0; i < slots.size(); i += perFrame) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (int[] slot : slots.subList(i, Math.min(i + perFrame, slots.size()))) {
                data.write(bytes(slot[0], 2), 0, 2);
                data.write(bytes(slot[1], codeBytes), 0, codeBytes);
                if (isDouble()) {
                    data.write(slot[2]);
                }
            }
            frames.add(frame(cmd, OK, data.toByteArray()));
        }
        if (frames.isEmpty()) {
            frames.add(frame(cmd, OK));
        }
        return frames;
    }

    private static int setPermission(List<int[]> slots, byte[] p) {
        int[] slot = find(slots, u16(p));
        if (slot == null) {
            return REFUSED;
        }
        slot[2] = p[2];
        return OK;
    }

    private static boolean delete(List<int[]> slots, int saveCode) {
        if (saveCode == 0) {
            slots.clear();
            return true;
        }
        return slots.remove(find(slots, saveCode));
    }

    private static int[] find(List<int[]> slots, int saveCode) {
        for (int[] slot : slots) {
            if (slot[0] == saveCode) {
                return slot;
            }
        }
        return null;
    }

    private static int freeSaveCode(List<int[]> slots) {
        int saveCode = 1;
        while (find(slots, saveCode) != null) {
            saveCode++;
        }
        return saveCode;
    }

    /** The new password when the digits start with the current one and 4 to 6 digits follow; null when the old one is wrong. */
    private static String changed(String current, byte[] p) {
        String given = digits(p);
        String next = given.substring(Math.min(current.length(), given.length()));
        return given.startsWith(current) && next.length() >= 4 && next.length() <= 6 ? next : null;
    }

    private static String digits(byte[] p) {
        StringBuilder s = new StringBuilder();
        for (byte b : p) {
            s.append(b);
        }
        return s.toString();
    }

    private static byte[] toDigits(String s) {
        byte[] b = new byte[s.length()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (s.charAt(i) - '0');
        }
        return b;
    }

    private static int u16(byte[] p) {
        return ((p[0] & 0xFF) << 8) | (p[1] & 0xFF);
    }

    private static byte[] bytes(int value, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (value >> (8 * (n - 1 - i)));
        }
        return b;
    }

    private static byte[] frame(int cmd, int status, byte... data) {
        byte[] f = new byte[data.length + 5];
        f[0] = Cmd.PKG_HEAD;
        f[1] = (byte) (data.length + 2);
        f[2] = (byte) cmd;
        f[3] = (byte) status;
        System.arraycopy(data, 0, f, 4, data.length);
        f[f.length - 1] = Cmd.PKG_RECV_END;
        return f;
    }

    /** Sits between the gatt and the app's callback: passes the link's events on, and answers what the app writes. */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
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
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicWrite(g, c, status);
            byte[] f = c.getValue().clone();
            written.add(f);
            for (byte[] reply : answer(f)) {
                send(reply);
            }
        }

        /** A notification from the lock, delivered later on the main looper as the stack would. */
        void send(byte[] frame) {
            main.post(() -> {
                characteristic.setValue(frame);
                app.onCharacteristicChanged(gatt, characteristic);
            });
        }
    }
}
