// Working replacement of FTB Teams' API entry point.
package dev.ftb.mods.ftbteams.api;

import net.minecraft.server.MinecraftServer;

public final class FTBTeamsAPI {
    private static final FTBTeamsAPI API = new FTBTeamsAPI();
    private TeamManager manager;

    public static FTBTeamsAPI api() { return API; }
    public TeamManager getManager() { return manager; }
    public TeamManager startManager(MinecraftServer server) { return manager = new TeamManager(server); }
}
