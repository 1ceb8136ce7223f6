// Working replacement of FTB Teams' TeamRank (another mod's API): ranks ordered by power.
package dev.ftb.mods.ftbteams.api;

public enum TeamRank {
    NONE, ALLY, MEMBER, OFFICER, OWNER;

    public int getPower() { return ordinal(); }
}
