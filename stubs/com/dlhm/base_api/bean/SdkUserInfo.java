// Stand-in for the union SDK's user bean (module base_api): user id and access token.
package com.dlhm.base_api.bean;

public class SdkUserInfo {
    private final String userId;
    private final String accessToken;

    public SdkUserInfo(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "SdkUserInfo{userId='" + userId + "', accessToken='" + accessToken + "'}";
    }
}
