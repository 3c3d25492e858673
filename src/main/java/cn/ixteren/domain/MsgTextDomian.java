package cn.ixteren.domain;

/**
 * 聊天室文本消息（仅作类型）
 */
public class MsgTextDomian {
}
