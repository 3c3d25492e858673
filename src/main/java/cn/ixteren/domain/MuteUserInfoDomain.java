/*
 * Immutable record of one muted member, with every value fixed by the constructor. Only the mute
 * duration and the ssId are readable through getters.
 */
package cn.ixteren.domain;

/**
 * 被禁言的成员；muteDuration 为 0 时直到解除
 */
public class MuteUserInfoDomain {
    private final long muteDuration;
    private final long ssId;
    private final String accId;
    private final int adminType;

    public MuteUserInfoDomain(long muteDuration, long ssId, String accId, int adminType) {
        this.muteDuration = muteDuration;
        this.ssId = ssId;
        this.accId = accId;
        this.adminType = adminType;
    }

    public long getMuteDuration() {
        return muteDuration;
    }

    public long getSsId() {
        return ssId;
    }
}
