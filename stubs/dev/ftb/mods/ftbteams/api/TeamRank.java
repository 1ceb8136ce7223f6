// Working replacement of FTB Teams' TeamRank.
package dev.ftb.mods.ftbteams.api;

public enum TeamRank {
    NONE, ALLY, MEMBER, OFFICER, OWNER;

    public int getPower() { return ordinal(); }
}
