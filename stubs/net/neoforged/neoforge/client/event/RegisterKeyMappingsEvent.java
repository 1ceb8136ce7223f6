// Stand-in for NeoForge's RegisterKeyMappingsEvent.
package net.neoforged.neoforge.client.event;

import java.util.List;
import net.minecraft.client.KeyMapping;

public record RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) {
    public void register(KeyMapping mapping) { keyMappings.add(mapping); }
}
