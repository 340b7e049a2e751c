/* Stand-in for the cloud video SDK (com.videogo): written from the library's calls, not the real SDK. */
package com.videogo.openapi.bean;

public class EZLeaveMessage {
    private final String mMsgId;

    public EZLeaveMessage(String msgId) {
        mMsgId = msgId;
    }

    public String getMsgId() {
        return mMsgId;
    }
}
