package com.garnorio.ccpay.bean;

import java.io.Serializable;

/**
 * A saved login: the account and its password.
 */
public class LoginInfo implements Serializable {
    /**
     * Changing this makes logins saved under the old value unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
