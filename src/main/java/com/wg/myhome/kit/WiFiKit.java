/*
 * Wraps the Android WifiManager to switch Wi-Fi on and off, look up saved networks by SSID, and
 * add or update a saved network from an SSIDInfo's name, capability string and password.
 * CreateWifiInfo drives the main path: it finds any saved entry with IsExsits, picks the cipher
 * with getNetCiperType, fills the key fields and bit sets, then updates or adds the network.
 * Priorities are set one above the current highest via getMaxPriority, and once that would pass
 * 99999 every saved network is renumbered from 0 by shiftPriorityAndSave. Connecting is left to
 * the caller, through ConnectToNetID with the returned network id.
 */
package com.wg.myhome.kit;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.wg.myhome.model.SSIDInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * wifi初始化
 */
public class WiFiKit {
    /**
     * Obtained once in the constructor; every method reads and changes saved networks through it.
     */
    private WifiManager wifiManager;// 定义WifiManager对象

    public WiFiKit(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    // 是否已连接到这个网络
    public boolean isConnected(String ssid) {
        // ssid must not be null and is trimmed; the result is true only when a saved network with
        // that name exists and its id equals the current connection's id. The lookup runs twice.
        ssid = ssid.trim();
        return IsExsits(ssid) != null
                && IsExsits(ssid).networkId == wifiManager.getConnectionInfo().getNetworkId();
    }

    /**
     * wifi状态
     */
    public boolean checkWifiState() {
        // Of the five WifiManager states only WIFI_STATE_ENABLED is not excluded, so this is true
        // just when Wi-Fi is fully on; a radio still switching on gives false.
        int wifiState = wifiManager.getWifiState();
        return !(wifiState == WifiManager.WIFI_STATE_ENABLING
                || wifiState == WifiManager.WIFI_STATE_DISABLING
                || wifiState == WifiManager.WIFI_STATE_UNKNOWN
                || wifiState == WifiManager.WIFI_STATE_DISABLED);
    }

    /**
     * open wifi
     */
    public boolean openWifi() {
        // Starts true so an already enabled radio reports success without a call; otherwise the
        // result of setWifiEnabled(true) is returned.
        boolean bRet = true;
        if (!wifiManager.isWifiEnabled()) {
            bRet = wifiManager.setWifiEnabled(true);
        }
        return bRet;
    }

    /**
     * 关闭WIFI
     */
    public boolean closeWifi() {
        // false is returned both when the radio is already off and when switching it off fails.
        if (wifiManager.isWifiEnabled()) {
            return wifiManager.setWifiEnabled(false);
        }
        return false;
    }

    public boolean ConnectToNetID(int netID) {
        // enableNetwork with disableOthers set, so the other saved networks are disabled while the
        // system tries this one.
        return wifiManager.enableNetwork(netID, true);
    }

    public WifiInfo getCurrentConnectInfo() {
        return wifiManager.getConnectionInfo();
    }

    public int disconnectCurrentConnect() {
        // The id is read before disconnecting so a caller can later reconnect with ConnectToNetID.
        int oldNet = wifiManager.getConnectionInfo().getNetworkId();
        wifiManager.disconnect();
        return oldNet;
    }

    // 查看以前是否也配置过这个网络
    public WifiConfiguration IsExsits(String SSID) {
        // Saved SSIDs are stored in double quotes, so the plain name is wrapped before comparing,
        // e.g. Home matches a stored "Home". The first match is returned, or null when nothing
        // matches or the list is null.
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs == null) {
            return null;
        }
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (existingConfig.SSID.toString().equals("\"" + SSID + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }

    public void removeNetWork(int netId) {
        wifiManager.removeNetwork(netId);
    }


    /**
     * 根据能力描述判断加密类型，都不匹配时为 WIFI_CIPHER_NOPASS
     */
    public static WifiCipherType getNetCiperType(String cap) {
        // Tests run in this order, so "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" reports WPA2-PSK because
        // that test comes first, and "[ESS]" matches nothing and counts as open; cap must not be
        // null.
        if (cap.contains("WPA2-PSK")) {
            return WifiCipherType.WIFI_CIPHER_WPA2_PSK;
        } else if (cap.contains("WPA-PSK")) {
            return WifiCipherType.WIFI_CIPHER_WPA_PSK;
        } else if (cap.contains("WPA-EAP")) {
            return WifiCipherType.WIFI_CIPHER_WPA_EAP;
        } else if (cap.contains("WEP")) {
            return WifiCipherType.WIFI_CIPHER_WEP;
        } else {
            return WifiCipherType.WIFI_CIPHER_NOPASS;
        }
    }

    public int CreateWifiInfo2(final SSIDInfo info) {
        // -1 when CreateWifiInfo returns null; otherwise the config's networkId, which is itself
        // -1 if addNetwork failed.
        int netID = -1;
        WifiConfiguration config = CreateWifiInfo(info);
        if (config != null) {
            netID = config.networkId;
        }
        return netID;
    }

    public WifiConfiguration setMaxPriority(final WifiConfiguration config) {
        int priority = getMaxPriority() + 1; //在获取当前网络情况下，+1最大才能获取链接
        // Past 99999 all saved networks are renumbered from 0 in their current order and the count
        // becomes the priority, e.g. 4 saved networks get 0 to 3 and this one then 4.
        if (priority > 99999) {
            priority = shiftPriorityAndSave();
        }
        config.priority = priority;
        // Only updated in the manager; nothing is saved or enabled here.
        wifiManager.updateNetwork(config);
        return config;
    }

    public WifiConfiguration CreateWifiInfo(SSIDInfo info) {
        // A saved network keeps its id and gets a raised priority; otherwise a blank configuration
        // is built, and hasConfig later picks updateNetwork or addNetwork.
        WifiConfiguration wifiConfig = IsExsits(info.getmSSID()); //先判断有没有账号
        boolean hasConfig = false;
        if (wifiConfig != null) {
            hasConfig = true;
            setMaxPriority(wifiConfig);
        } else {
            wifiConfig = new WifiConfiguration();
        }
        // 清理资源
        wifiConfig.allowedAuthAlgorithms.clear();
        // Every set is emptied, not only those filled below, so a reused network keeps no flags
        // from its previous security type.
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();

        // Quoted, the same form IsExsits compares against.
        wifiConfig.SSID = "\"" + info.getmSSID() + "\"";
        wifiConfig.status = WifiConfiguration.Status.ENABLED;

        // Computed from the saved networks as reported at this point, after any raise made at the
        // top, with the same 99999 renumbering rule as setMaxPriority.
        final int nextPriority = getMaxPriority() + 1;
        final int priority = nextPriority > 99999 ? shiftPriorityAndSave() : nextPriority;
        WifiCipherType type = getNetCiperType(info.getmCapabilities());
        wifiConfig.priority = priority;
        // An open network gets only key management NONE and no stored key.
        if (type == WifiCipherType.WIFI_CIPHER_NOPASS) { //WIFICIPHER_NOPASS
            //open 没有密码
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        } else if (type == WifiCipherType.WIFI_CIPHER_WEP) {  //WIFICIPHER_WEP
            // WEP设置密码
            wifiConfig.wepKeys[0] = "\"" + info.getmPwd() + "\"";
            // The quoted key is taken as an ASCII passphrase; the shared-key algorithm and all
            // four group ciphers are allowed.
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        } else if (type == WifiCipherType.WIFI_CIPHER_WPA_EAP) {//WIFICIPHER_WPA EAP为加密方式
            //WPA机制加密
            wifiConfig.preSharedKey = "\"" + info.getmPwd() + "\"";
            // Only this branch marks the SSID as hidden.
            wifiConfig.hiddenSSID = true;
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        } else if (type == WifiCipherType.WIFI_CIPHER_WPA_PSK) {
            //WIFICIPHER_WPA PSK为加密方式
            //WPA机制加密
            wifiConfig.preSharedKey = "\"" + info.getmPwd() + "\"";
            // WPA-PSK and WPA2-PSK get identical settings: TKIP and CCMP ciphers with both the RSN
            // and WPA protocols.
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        } else if (type == WifiCipherType.WIFI_CIPHER_WPA2_PSK) {//WIFICIPHER_WPA2 为加密方式
            //WPA机制加密
            wifiConfig.preSharedKey = "\"" + info.getmPwd() + "\"";
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        } else {
            return null;
        }

        // A reused network is updated under its existing id; a new one is added, and the returned
        // id, -1 on failure, is stored on the config for the caller.
        if (hasConfig) {
            wifiManager.updateNetwork(wifiConfig);
        } else {
            int newNetId = wifiManager.addNetwork(wifiConfig);
            wifiConfig.networkId = newNetId;
        }
        return wifiConfig;
    }

    private int getMaxPriority() {
        // Highest priority among saved networks, or 0 when there are none or the list is null;
        // negative values never beat the starting 0.
        final List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        int pri = 0;
        if (configurations == null) {
            return pri;
        }
        for (final WifiConfiguration config : configurations) {
            if (config.priority > pri) {
                pri = config.priority;
            }
        }
        return pri;
    }

    // 按优先级重新编号并保存，返回网络总数
    private int shiftPriorityAndSave() {
        // Sorted ascending then numbered 0, 1, 2 so relative order is kept, e.g. priorities 5,
        // 99999 and 100000 become 0, 1 and 2, and 3 is returned, one above the new top.
        final List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        sortByPriority(configurations);
        final int size = configurations.size();
        for (int i = 0; i < size; i++) {
            final WifiConfiguration config = configurations.get(i);
            config.priority = i;
            wifiManager.updateNetwork(config);
        }
        // Persists the renumbering.
        wifiManager.saveConfiguration();
        return size;
    }

    private void sortByPriority(final List<WifiConfiguration> configurations) {
        // Sorts the list in place, lowest priority first.
        Collections.sort(configurations, new SjrsWifiManagerCompare());
    }

    /**
     * Orders by the difference of priorities, lowest first.
     */
    class SjrsWifiManagerCompare implements Comparator<WifiConfiguration> {
        @Override
        public int compare(WifiConfiguration object1, WifiConfiguration object2) {
            return object1.priority - object2.priority;
        }
    }


    /**
     * WIFI_CIPHER_NOPASS doubles as the result when no known scheme appears in the capability
     * string.
     */
    public enum WifiCipherType {
        WIFI_CIPHER_WEP, WIFI_CIPHER_WPA_EAP,
        WIFI_CIPHER_WPA_PSK, WIFI_CIPHER_WPA2_PSK,
        WIFI_CIPHER_NOPASS
    }

}
