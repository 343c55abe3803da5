/*
 * Generic result callback: success carries a T, failure carries a code and a message.
 */
package com.evdelix.channel_base.interfaces;

/**
 * 联运 sdk 的结果回调
 */
public interface UnionCallBack<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
