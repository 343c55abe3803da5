package com.evdelix.channel_base.channel;

/**
 * 渠道模块交给支付管理的接口
 */
public interface IChannelApi {
}
