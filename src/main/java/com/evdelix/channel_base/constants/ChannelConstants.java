/*
 * Lazily made singleton of channel settings: the SDK version and channel flavor are fixed at build
 * time, while the agent type, pay type and platform channel stay null until init reads them from
 * the manifest meta-data.
 */
package com.evdelix.channel_base.constants;

import android.content.Context;

import com.evdelix.channel_base.BuildConfig;
import com.evdelix.channel_base.utils.ChannelSpecialUtils;

/**
 * 渠道常量：sdk 版本和渠道名来自 BuildConfig，其余来自 meta-data
 */
public class ChannelConstants {
    private static ChannelConstants mInstance;
    public String mSdkVersion = BuildConfig.VERSION_NAME;
    public String mChannelName = BuildConfig.FLAVOR_channel;
    public String mAgentType;
    public String mPayType;
    public String mPlatformChannel;

    public static synchronized ChannelConstants mInstance() {
        if (mInstance == null) {
            mInstance = new ChannelConstants();
        }
        return mInstance;
    }

    /**
     * Each absent key becomes an empty string; calling init again rereads all three.
     */
    public void init(Context context) {
        mAgentType = ChannelSpecialUtils.getMetaData(context, "UNION_AGENT_TYPE");
        mPayType = ChannelSpecialUtils.getMetaData(context, "UNION_PAY_TYPE");
        mPlatformChannel = ChannelSpecialUtils.getMetaData(context, "UNION_PLATFORM_CHANNEL");
    }
}
