package com.wg.myhome.jk;

import com.wg.myhome.model.AppStateModel;

/**
 * 定义加载数据成功的方法
 */

public interface NotifyStateData {
    /**
     * 成功加载数据
     * @param model 数据
     */
    void notifyData(AppStateModel model);

    /**
     * 加载数据为空
     * @param model 数据
     */
    void notifyEmptyData(AppStateModel model);
}
