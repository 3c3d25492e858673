/*
 * Immutable event carrying one int state code, set only in the constructor.
 */
package cn.ixteren.domain;

/**
 * EventBus 消息：9006 离开当前房间，1003、1004、1006 见各发送处
 */
public class MessageEvent {
    private int state;

    public MessageEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
