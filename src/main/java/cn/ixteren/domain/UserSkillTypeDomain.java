/*
 * Read-only pair of a skill type's numeric id and display name, with no logic of its own.
 */
package cn.ixteren.domain;

public class UserSkillTypeDomain {
    private long skillTypeId;
    private String skillTypeName;

    public long getSkillTypeId() {
        return skillTypeId;
    }

    public String getSkillTypeName() {
        return skillTypeName;
    }
}
