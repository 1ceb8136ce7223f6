// Stand-in for NeoForge's PayloadRegistrar: records each payload type.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PayloadRegistrar(String version) {
    public static final Map<ResourceLocation, Registration<?>> REGISTERED = new HashMap<>();

    public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type, StreamCodec<ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        // A second registration of the same id replaces the first here, where NeoForge throws.
        REGISTERED.put(type.id(), new Registration<>(version, true, codec, handler));
    }

    public <T extends CustomPacketPayload> void playToClient(CustomPacketPayload.Type<T> type, StreamCodec<ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        REGISTERED.put(type.id(), new Registration<>(version, false, codec, handler));
    }

    public record Registration<T>(String version, boolean toServer, StreamCodec<ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {}
}
