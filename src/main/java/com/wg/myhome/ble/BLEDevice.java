/*
 * Keeps one shared GATT link to a lock and reports its progress as handler messages. ConnectDevice
 * closes any old link and calls connectGatt. The callback then starts service discovery, looks up
 * the write and notify characteristics of the BlueToothKit service, and enables notifications
 * locally. It then writes the client config descriptor, and only when that write succeeds does it
 * set mConnected and send CONNECT_SUCCESS. From then on writeData sends bytes and each
 * notification arrives as ON_RECEIVE_DATA. Failures after connectGatt go through DisConnectDevice,
 * and closeGatt nulls mGatt so the callbacks of a dropped link fail their gatt != mGatt check.
 */
package com.wg.myhome.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import com.wg.myhome.kit.BlueToothKit;
import com.wg.myhome.kit.Constant;

import java.util.UUID;

/**
 * The GATT link to one lock. Events go to the handler as Constant codes: CONNECT_SUCCESS,
 * CONNECT_FAILED and CONNECT_LOST with the lock's mac in obj, ON_RECEIVE_DATA with
 * obj = {bytes, mac}.
 */
public class BLEDevice {

    /**
     * Standard Client Characteristic Configuration descriptor (0x2902); writing
     * ENABLE_NOTIFICATION_VALUE to it makes the lock push notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BLEDevice instance;

    /**
     * Mac given to the last ConnectDevice; closeGatt leaves it set, so the close message still
     * names the lock.
     */
    public String mDeviceAddress;

    private Context mContext;
    private Handler mHandler;
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * True only from a successful descriptor write until the next closeGatt.
     */
    private boolean mConnected = false;

    /**
     * Creates the instance once; every call then rebinds it to the application context and the
     * given handler, so events go to the latest caller's handler.
     */
    public static synchronized BLEDevice getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new BLEDevice();
        }
        instance.mContext = context.getApplicationContext();
        instance.mHandler = handler;
        return instance;
    }

    public void ConnectDevice(String mac) {
        // A link still open is dropped without a message.
        closeGatt();
        mDeviceAddress = mac;
        mGatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).connectGatt(mContext, false, mGattCallback);
        // connectGatt can return null; with no gatt to close, CONNECT_FAILED is sent here
        // directly.
        if (mGatt == null) {
            send(Constant.CONNECT_FAILED, mac);
        }
    }

    /**
     * Drops and closes the link: CONNECT_LOST when it was connected, CONNECT_FAILED while it was
     * still connecting, nothing when there is no link.
     */
    public void DisConnectDevice() {
        if (mGatt == null) {
            return;
        }
        // Read first, because closeGatt resets mConnected.
        boolean wasConnected = mConnected;
        closeGatt();
        send(wasConnected ? Constant.CONNECT_LOST : Constant.CONNECT_FAILED, mDeviceAddress);
    }

    public boolean IsConnected() {
        return mConnected;
    }

    public void writeData(byte[] data) {
        // Writes are dropped until setup has finished, which also means mGatt and
        // mWriteCharacteristic are set.
        if (!mConnected) {
            return;
        }
        mWriteCharacteristic.setValue(data);
        mGatt.writeCharacteristic(mWriteCharacteristic);
    }

    private void closeGatt() {
        BluetoothGatt gatt = mGatt;
        // Cleared first, so the callbacks of this gatt are ignored from here on.
        mGatt = null;
        mWriteCharacteristic = null;
        mConnected = false;
        // With null (no link, or already closed) only the fields are reset.
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    private void send(int what, Object obj) {
        mHandler.sendMessage(mHandler.obtainMessage(what, obj));
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Events from a link that closeGatt has already dropped are ignored.
            if (gatt != mGatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // A false return means discovery did not start, so the link is closed instead of
                // waiting for onServicesDiscovered.
                if (!gatt.discoverServices()) {
                    DisConnectDevice();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // This reports CONNECT_LOST after setup finished, or CONNECT_FAILED during it.
                DisConnectDevice();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (gatt != mGatt) {
                return;
            }
            BluetoothGattService service = gatt.getService(UUID.fromString(BlueToothKit.BLE_SPP_Service));
            BluetoothGattCharacteristic notify = null;
            // A failed discovery or a missing service leaves both characteristics null, and the
            // check below turns that into a close.
            if (status == BluetoothGatt.GATT_SUCCESS && service != null) {
                mWriteCharacteristic = service.getCharacteristic(UUID.fromString(BlueToothKit.BLE_SPP_Write_Characteristic));
                notify = service.getCharacteristic(UUID.fromString(BlueToothKit.BLE_SPP_Notify_Characteristic));
            }
            BluetoothGattDescriptor descriptor = notify == null ? null : notify.getDescriptor(CLIENT_CONFIG);
            // Setup goes on only with a write characteristic, a notify characteristic that has the
            // config descriptor, and notification enabled locally.
            if (mWriteCharacteristic == null || descriptor == null || !gatt.setCharacteristicNotification(notify, true)) {
                DisConnectDevice();
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // The descriptor write only starts here; its outcome comes to onDescriptorWrite.
            if (!gatt.writeDescriptor(descriptor)) {
                DisConnectDevice();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (gatt != mGatt) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                DisConnectDevice();
                return;
            }
            // Notifications are on: the link can carry commands now.
            mConnected = true;
            send(Constant.CONNECT_SUCCESS, mDeviceAddress);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (gatt != mGatt) {
                return;
            }
            send(Constant.ON_RECEIVE_DATA, new Object[]{characteristic.getValue(), mDeviceAddress});
        }
    };
}
