/*
 * Defines the byte constants of a framed command protocol: packet markers plus one-byte command
 * codes. The codes are grouped by high nibble into fingerprint (0x0_), card (0x1_) and device
 * (0x2_, 0x3_) operations. CmdMaker places PKG_HEAD and PKG_SEND_END around each command it
 * builds.
 */
package com.wg.myhome.cmd;

public class Cmd {

    /**
     * Casts are needed because 0xFF, 0xFD and 0xFE exceed the byte range. As signed Java bytes
     * they hold -1, -3 and -2, so compare them as bytes, not against the int literals.
     */
    public static final byte PKG_HEAD = (byte) 0xFF;
    public static final byte PKG_SEND_END = (byte) 0xFD;
    public static final byte PKG_RECV_END = (byte) 0xFE;

    /**
     * Fingerprint codes occupy 0x01 to 0x0A, and each card code below is the matching fingerprint
     * code plus 0x10.
     */
    public static final byte CMD_ENTER_ADD_FINGER_PRINT_MODE      = 0x01;//进入添加指纹模式
    public static final byte CMD_ENTER_DEL_FINGER_PRINT_MODE      = 0x02;//进入删除指纹模式
    public static final byte CMD_BACK_TO_FINGER_PRINT_COMMON_MODE = 0x03;//返回指纹通用模式
    public static final byte CMD_DEL_FINGER_PRINT                 = 0x04;//删除单个指纹
    public static final byte CMD_GET_FINGER_PRINT_TOTAL_COUNT     = 0x05;//门锁中已注册指纹数量
    public static final byte CMD_GET_FINGER_PRINT_LIST            = 0x06;//获取门锁中指纹ID列表
    public static final byte CMD_FINGER_PRINT_ADD_SUCCESS         = 0x07;//指纹录入成功
    public static final byte CMD_FINGER_PRINT_DEL_SUCCESS         = 0x08;//指纹删除成功
    public static final byte CMD_SET_FINGERPRINT_LOCK_PERMISSION  = 0x0A;//设置指纹是否能开门

    /**
     * For example, entering add mode is 0x01 for fingerprints and 0x11 for cards, and setting
     * permission is 0x0A versus 0x1A.
     */
    public static final byte CMD_ENTER_ADD_CARD_MODE        = 0x11;//进入添加IC卡模式
    public static final byte CMD_ENTER_DEL_CARD_MODE        = 0x12;//进入删除IC卡模式
    public static final byte CMD_BACK_TO_CARD_COMMON_MODE   = 0x13;//返回IC卡通用模式
    public static final byte CMD_DEL_CARD                   = 0x14;//删除单个IC卡
    public static final byte CMD_GET_CARD_TOTAL_COUNT       = 0x15;//IC卡数量
    public static final byte CMD_GET_CARD_LIST              = 0x16;//获取IC卡列表
    public static final byte CMD_GET_CARD_ADD_SUCCESS       = 0x17;//IC卡录入成功
    public static final byte CMD_GET_CARD_DEL_SUCCESS       = 0x18;//IC卡删除成功
    public static final byte CMD_SET_CARD_LOCK_PERMISSION   = 0x1A;//设置IC卡是否能开门

    /**
     * Device-level codes run from 0x21 to 0x2F, with the version query at 0x31.
     */
    public static final byte CMD_DEVICE_LOGIN                       = 0x21;//登录门锁接口
    public static final byte CMD_DEVICE_LOGIN_PWD_MODIFY            = 0x22;//修改登录门锁密码
    public static final byte CMD_DEVICE_UNLOCK                      = 0x23;//开锁接口
    public static final byte CMD_DEVICE_PUBLIC_PWD_UNLOCK           = 0x24;//公共密码开锁
    public static final byte CMD_DEVICE_PUBLIC_PWD_MODIFY           = 0x25;//修改公共密码
    public static final byte CMD_DEVICE_UNLOCK_KEEP_TIME_MODIFY     = 0x26;//修改开门保持时间
    public static final byte CMD_DEVICE_LOGOUT                      = 0x27;//门锁退出登录
    public static final byte CMD_DEVICE_TYPE                        = 0x28;//获取门锁类型
    public static final byte CMD_DEVICE_RESET                       = 0x29;//门锁恢复出厂设置
    public static final byte CMD_DEVICE_CONNECT_SUCCESS             = 0x2A;//门锁连接成功
    public static final byte CMD_DEVICE_HEART_BEAT                  = 0x2B;//门锁心跳包
    public static final byte CMD_DEVICE_GET_PWD                     = 0x2C;//获取操作密码
    public static final byte CMD_DEVICE_GET_UNLOCK_KEEP_TIME        = 0x2D;//获取解锁保持时间
    /**
     * These carry different bytes from 0x25 and 0x2C although their descriptions match, so
     * swapping one constant for its pair changes the command sent.
     */
    public static final byte CMD_DEVICE_PUBLIC_PWD_MODIFY1          = 0x2E;//修改公共密码
    public static final byte CMD_DEVICE_GET_PWD1                    = 0x2F;//获取操作密码
    public static final byte CMD_DEVICE_VERSION                     = 0x31;//门锁当前版本
}
