/*
 * BLE service and characteristic UUID strings; the notify and write fields hold one UUID.
 */
package com.wg.myhome.kit;

public class BlueToothKit {
    public static String BLE_SPP_Service = "0000fe50-0000-1000-8000-00805f9b34fb";
    public static String BLE_SPP_Notify_Characteristic = "0000fe51-0000-1000-8000-00805f9b34fb";
    public static String BLE_SPP_Write_Characteristic = "0000fe51-0000-1000-8000-00805f9b34fb";
}
