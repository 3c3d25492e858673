/*
 * Read-only pairing of a user (ssId, nickName) with one skill (skillId, skillName), as shown by
 * the recommended skill grid.
 */
package cn.ixteren.domain;

public class ChatUserSkillModelDomain {
    private long ssId;
    private long skillId;
    private String nickName;
    private String skillName;

    public long getSsId() {
        return ssId;
    }

    public long getSkillId() {
        return skillId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSkillName() {
        return skillName;
    }
}
