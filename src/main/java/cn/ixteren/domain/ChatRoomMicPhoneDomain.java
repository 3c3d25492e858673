package cn.ixteren.domain;

import java.io.Serializable;

/**
 * 麦位，随房间界面的 Intent 传递
 */
public class ChatRoomMicPhoneDomain implements Serializable {
}
