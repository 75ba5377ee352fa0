/*
 * Holds int codes grouped by their comments: scan and connection events, pop-up dialog types,
 * fingerprint and door-card operations and prompts, and the SEND_ command codes, all of which lie
 * in the 0x5xx range. The codes are untyped ints, so they only mean something within the group a
 * handler checks; the value 4, for example, is shared by BLE_RECV_DATA, ON_SETTING_CLICK and
 * POP_TYPE_SPIN. Fingerprint prompts use 0x30x and door-card prompts 0x40x, with the matching
 * commands at 0x50x and 0x51x. A new code must not reuse a value already taken in the group it
 * will be compared against.
 */
package com.wg.myhome.kit;

/**
 * Only static constants; an instance carries nothing.
 */
public class Constant {
    /**
     * 接收蓝牙返回的扫描数据
     */
    public static final int RECV_SCAN_DEVICE = 0x101;
    /**
     * 请求码
     */
    public static final int REQUEST_CODE = 0x100;
    /**
     * 连接成功
     */
    public static final int CONNECT_SUCCESS = 1;
    /**
     * 连接失败
     */
    public static final int CONNECT_FAILED = 2;
    /**
     * 连接丢失
     */
    public static final int CONNECT_LOST = 3;
    /**
     * 蓝牙连接后返回的数据
     */
    public static final int BLE_RECV_DATA = 4;
    /**
     * 删除设备请求
     */
    public static final int ASK_DELETE_DEVICE = 0x05;
    /**
     * 设置适配器点击事件
     */
    public static final int ON_SETTING_CLICK = 4;
    /**
     * 删除设备
     */
    public static final int DO_DELETE_DEVICE = 6;
    /**
     * 在条目点击后 连接设备
     */
    public static final int DO_CONNECT_DEVICE = 7;
    /**
     * 进入公用密码开锁请求 type=3
     */
    public static final int DO_ENTER_PUBLIC_PWD_UNLOCK = 8;
    /**
     * 弹出框类型1 提示框
     */
    public static final int POP_TYPE_CONFIRM = 1;
    /**
     * 弹出框类型2 编辑框
     */
    public static final int POP_TYPE_EDIT = 2;
    /**
     * 弹出框类型3 公用密码开锁框
     */
    public static final int POP_TYPE_PUBLIC_OPEN_LOCK = 3;
    /**
     * 弹出框类型4 等待框
     */
    public static final int POP_TYPE_SPIN = 4;
    /**
     * 弹出框类型5 Toast
     */
    public static final int POP_TYPE_TIP = 5;
    /**
     * 弹出框类型6 等待框
     */
    public static final int POP_TYPE_WAITING = 6;
    /**
     * 蓝牙设备状态更新
     */
    public static final int UPDATE_DEVICE_STATUS = 0x303;
    /**
     * 进入添加指纹模式
     */
    public static final int SEND_ENTER_ADD_FINGER_PRINT_MODE = 0x500;
    /**
     * 进入删除指纹模式
     */
    public static final int SEND_ENTER_DEL_FINGER_PRINT_MODE = 0x501;
    /**
     * 回到指纹普通模式
     */
    public static final int SEND_BACK_TO_FINGER_PRINT_COMMON_MODE = 0x502;
    /**
     * 获取指纹总数
     */
    public static final int SEND_GET_FINGER_PRINT_TOTAL_COUNT = 0x504;
    /**
     * 获取指纹总列表
     */
    public static final int SEND_GET_FINGER_PRINT_LIST = 0x505;
    /**
     * 删除指定的指纹
     */
    public static final int SEND_DEL_FINGER_PRINT = 0x503;
    /**
     * 讯问删除指纹
     */
    public static final int ASK_DEL_FINGER_PRINT = 0x302;
    /**
     * 讯问清空所有指纹
     */
    public static final int ASK_CLEAR_FINGER_PRINT = 0x304;
    /**
     * 修改指纹名称
     */
    public static final int MODIFY_FINGER_PRINT_NAME = 0x305;
    /**
     * 进入添加门卡
     */
    public static final int SEND_ENTER_ADD_CARD_MODE = 0x510;
    /**
     * 进入删除门卡
     */
    public static final int SEND_ENTER_DEL_CARD_MODE = 0x511;
    /**
     * 回到普通模式
     */
    public static final int SEND_BACK_TO_CARD_COMMON_MODE = 0x512;
    /**
     * 获取门卡总数
     */
    public static final int SEND_GET_CARD_TOTAL_COUNT = 0x514;
    /**
     * 获取门卡列表
     */
    public static final int SEND_GET_CARD_LIST = 0x515;
    /**
     * 删除门卡
     */
    public static final int SEND_DEL_CARD = 0x513;
    /**
     * 删除门卡显示提示框
     */
    public static final int ASK_DEL_CARD = 0x402;
    /**
     * 清空门卡显示提示框
     */
    public static final int ASK_CLEAR_CARD = 0x404;
    /**
     * 修改门卡名称
     */
    public static final int MODIFY_CARD_NAME = 0x405;
    /**
     * 心跳包 协议
     */
    public static final int SEND_DEVICE_HEART_BEAT = 0x528;
    //    发送登录设备的复位
    public static final int SEND_DEVICE_RESET = 0x527;
    //    发送指纹模块 发送的类型号
    public static final int SEND_DEVICE_TYPE = 0x526;
    //    指纹DCU发送登录到蓝牙端的数据
    public static final int SEND_DEVICE_LOGIN = 0x520;
    //    发送修改设备密码
    public static final int SEND_DEVICE_LOGIN_PWD_MODIFY = 0x521;
    //    发送指纹的开锁
    public static final int SEND_DEVICE_UNLOCK = 0x522;
    //    发送公用密码开锁
    public static final int SEND_DEVICE_PUBLIC_PWD_UNLOCK = 0x523;
    //    发送修改公用密码
    public static final int SEND_DEVICE_PUBLIC_PWD_MODIFY = 0x524;
    //    发送开锁延时时间的修改
    public static final int SEND_DEVICE_UNLOCK_KEEP_TIME_MODIFY = 0x525;
    //    发送查询设备开锁的延迟时间
    public static final int SEND_DEVICE_GET_UNLOCK_KEEP_TIME = 0x530;
    //        查询通用心跳包循环
    public static final int SEND_COMMON_HEART_BEAT = 0x533;
    /**
     * Plain 0 and 1 rather than hex codes, so they overlap other small values here and should only
     * be compared with each other.
     */
    public static final int CB_FLAG_EDIT_DEVICE_NAME = 0;
    public static final int CB_FLAG_EDIT_UNLOCK_KEEP_TIME = 1;
    //        设置指纹锁权限
    public static final int SEND_SET_FINGERPRINT_LOCK_PERMISSION = 0x584;
    //        设置门卡锁权限
    public static final int SEND_SET_CARD_LOCK_PERMISSION = 0x585;
    /**
     * 0x531 and 0x532 fill the gap between SEND_DEVICE_GET_UNLOCK_KEEP_TIME at 0x530 and
     * SEND_COMMON_HEART_BEAT at 0x533.
     */
    public static final int SEND_DEVICE_LOGOUT = 0x532;
    public static final int SEND_DEVICE_CONNECT_SUCCESS = 0x531;
    /**
     * 0x10 lies outside every other range in this class, so it matches no other code here.
     */
    public static final int ON_RECEIVE_DATA = 0x10;
    /**
     * The two password-query codes sit apart: 0x529 follows the reset and type codes, while 0x582
     * sits among the version and permission codes 0x580 and 0x583 to 0x585.
     */
    public static final int SEND_DEVICE_GET_PWD = 0x529;
    public static final int SEND_DEVICE_GET_PWD1 = 0x582;
    //        查询版本通知
    public static final int SEND_DEVICE_VERSION = 0x580;
    //        修改公用密码
    public static final int SEND_DEVICE_PUBLIC_PWD_MODIFY1 = 0x583;

}
