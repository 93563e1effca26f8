/*
 * Bean for the login reply; DataStore keeps only the nested DataBean, whose id and token
 * CommonUtil sends as uid and token with each game login or exit report.
 */
package com.common.lib.entity;

/**
 * The SDK server's login reply: {"data": {"id": ..., "token": ...}}.
 */
public class UserInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String token;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
