/*
 * Stand-in for the QQ wallet's request base.
 */
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseApi {
    public String appId;

    public abstract boolean checkParams();
}
