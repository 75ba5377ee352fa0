/*
 * Carries the outcome of an API call as a numeric state code, an optional message and a result
 * held as a JSON string. toString turns the whole object into JSON with fastjson. getMessage falls
 * back to a default text chosen by the state code when no message was set. isSuccess reports
 * success only for code 200.
 */
package com.wg.myhome.model;

import com.alibaba.fastjson.JSON;

public class ApiMsg extends BaseModel
{
	/**
	 * 操作成功
	 */
	public static final int STATE_SUCCESS = 200;
	/**
	 * 记录不存在
	 */
	public static final int STATE_NOT_FOUND = 404;
	/**
	 * 操作失败
	 */
	public static final int STATE_CANCEL = 300;
	/**
	 * 未知错误
	 */
	public static final int STATE_ERROR = 500;
	/**
	 * 请求错误
	 */
	public static final int STATE_ERROR_PARAMETER = 501;
	/**
	 * 权限错误
	 */
	public static final int STATE_ERROR_PERMISSION = 502;

	/**
	 * 状态码
	 */
	private int stateCode;

	/**
	 * 提示信息
	 */
	private String message;

	/**
	 * 返回结果，json字符串
	 */
	private String result;

	/**
	 * 获取状态码
	 * 
	 * @return
	 */
	public int getStateCode()
	{
		return stateCode;
	}

	/**
	 * 设置状态码
	 * 
	 * @param stateCode
	 */
	public void setStateCode(int stateCode)
	{
		this.stateCode = stateCode;
	}

	/**
	 * 获取提示信息
	 * 
	 * @return
	 */
	public String getMessage()
	{
        // A message set through setMessage always wins; only a null or empty message lets the text
        // be derived from stateCode.
        String msg = "";
        
        if (null == this.message || this.message.length() == 0)
        {
            switch (this.stateCode)
            {
            // Success maps to an empty string, so stateCode 200 with no message gives "".
            case STATE_SUCCESS:
                msg = "";
                break;
            case STATE_CANCEL:
                msg = "操作失败";
                break;
            case STATE_NOT_FOUND:
                msg = "记录不存在";
                break;
            case STATE_ERROR:
                msg = "未知错误";
                break;
            case STATE_ERROR_PARAMETER:
                msg = "请求错误";
                break;
            case STATE_ERROR_PERMISSION:
                msg = "权限错误";
                break;
            // Any code not listed is shown as the label followed by the number, e.g. 418 gives
            // "状态：418".
            default:
                msg = "状态：" + this.stateCode;
            }
        }
        else
        {
            msg = this.message;
        }
        
        return msg;
	}

	/**
	 * 设置提示信息
	 * 
	 * @param message
	 */
	public void setMessage(String message)
	{
		this.message = message;
	}

	/**
	 * 获取返回结果（json字符串）
	 * 
	 * @return
	 */
	public String getResult()
	{
		return result;
	}

	/**
	 * 设置返回结果（json字符串）
	 * 
	 * @param result
	 */
	public void setResult(String result)
	{
		this.result = result;
	}
	
	/**
	 * 
	 * 返回是否请求成功
	 * @return true为请求成功
	 */
	public boolean isSuccess()
	{
		return stateCode == STATE_SUCCESS;
	}

	/**
	 * 转成json字符串
	 */
	public String toString()
	{
		// fastjson reads the public getters, so the JSON holds the derived text from getMessage
		// and a success flag from isSuccess, not only the raw fields.
		return JSON.toJSONString(this);
	}

}
