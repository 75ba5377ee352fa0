package com.wg.myhome.jk;

/**
 * 定义接收网络变化提取的接口
 */
public interface NetStateNotify {
    /**
     * 提供网络变化时的结果
     * @param isConnect 是否链接
     */
    void recvNetStateNotify(boolean isConnect);
}
