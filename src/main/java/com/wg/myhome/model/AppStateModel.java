/*
 * Lombok data holder: a page's load state with its device data and a message.
 */
package com.wg.myhome.model;

import com.wg.myhome.enu.AppState;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 页面加载数据的状态
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AppStateModel extends BaseModel {
    private AppState state;
    private DeviceDataModel data;
    private String msg;
}
