package com.wg.myhome.model;

import java.io.Serializable;

/**
 * 实体基类
 *
 */
public abstract class BaseModel implements Serializable{

}
