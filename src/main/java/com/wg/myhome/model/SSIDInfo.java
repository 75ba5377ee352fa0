/*
 * Describes one scanned Wi-Fi hotspot: SSID, BSSID, capability string and signal level, plus a
 * password field. It has plain getters and setters only, and none of them validate.
 */
package com.wg.myhome.model;

/**
 * 扫描热点的信息描述
 */
public class SSIDInfo extends BaseModel {
    private String mSSID;
    private String mBSSID;
    private String mCapabilities;
    private int mLevel;
    private String mPwd;

    public SSIDInfo() {
    }

    /**
     * The four-argument constructor leaves mPwd null until setmPwd is called.
     */
    public SSIDInfo(String mSSID, String mBSSID, String mCapabilities, int mLevel) {
        super();
        this.mSSID = mSSID;
        this.mBSSID = mBSSID;
        this.mCapabilities = mCapabilities;
        this.mLevel = mLevel;
    }

    public String getmSSID() {
        return mSSID;
    }

    public void setmSSID(String mSSID) {
        this.mSSID = mSSID;
    }

    public String getmBSSID() {
        return mBSSID;
    }

    public void setmBSSID(String mBSSID) {
        this.mBSSID = mBSSID;
    }

    public String getmCapabilities() {
        return mCapabilities;
    }

    public void setmCapabilities(String mCapabilities) {
        this.mCapabilities = mCapabilities;
    }

    public int getmLevel() {
        return mLevel;
    }

    public void setmLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public String getmPwd() {
        return mPwd;
    }

    public void setmPwd(String mPwd) {
        this.mPwd = mPwd;
    }
    
}
