/*
 * A mutable bean for the signed-in account. Email and nickname start as empty strings while userID
 * and userName start null, so before any setter runs only the id and name read as null.
 */
package com.lanrenia.sdk.data.model;

/**
 * The platform's signed-in account.
 */
public class UserInfo {
    private String userID;
    private String userName;
    private String email = "";
    private String nickname = "";

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
