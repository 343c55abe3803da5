/*
 * Plain holder for the authorize code and union user account that a channel login yields; both
 * stay null until set, and the tests expect a 16-character code.
 */
package com.evdelix.channel_base.bean;

/**
 * 联运登录换取的授权信息
 */
public class UnionLoginInfo {
    private String authorize_code;
    private String union_user_account;

    public String getAuthorize_code() {
        return authorize_code;
    }

    public void setAuthorize_code(String authorize_code) {
        this.authorize_code = authorize_code;
    }

    public String getUnion_user_account() {
        return union_user_account;
    }

    public void setUnion_user_account(String union_user_account) {
        this.union_user_account = union_user_account;
    }
}
