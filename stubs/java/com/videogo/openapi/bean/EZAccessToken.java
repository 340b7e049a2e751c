/* Stand-in for the cloud video SDK (com.videogo): written from the library's calls, not the real SDK. */
package com.videogo.openapi.bean;

public class EZAccessToken {
    private final String mAccessToken;

    public EZAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
