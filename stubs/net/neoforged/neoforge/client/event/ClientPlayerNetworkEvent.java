// Stand-in for NeoForge's ClientPlayerNetworkEvent.
package net.neoforged.neoforge.client.event;

public class ClientPlayerNetworkEvent {
    /**
     * Carries none of NeoForge's event data.
     */
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
