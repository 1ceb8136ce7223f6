// Stand-in for Minecraft's ByteBufCodecs: the wire formats the mod uses.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of((buf, value) -> {
        long rest = value;
        for (; (rest & ~0x7FL) != 0; rest >>>= 7) buf.writeByte((int) (rest & 0x7F) | 0x80);
        buf.writeByte((int) rest);
    }, buf -> {
        long value = 0;
        // Reads until a byte below 0x80 with no size limit, and VAR_INT reuses this, whereas
        // Minecraft throws once a VarInt passes 5 bytes.
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (long) (b & 0x7F) << shift;
            if (b >= 0) return value;
        }
    });
    StreamCodec<ByteBuf, Integer> VAR_INT = VAR_LONG.map(Long::intValue, i -> i & 0xFFFFFFFFL);
    /**
     * No length cap here, whereas Minecraft's STRING_UTF8 rejects strings over 32767 characters.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, s) -> {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        VAR_INT.encode(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> buf.readCharSequence(VAR_INT.decode(buf), StandardCharsets.UTF_8).toString());

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buf, list) -> {
            VAR_INT.encode(buf, list.size());
            for (V v : list) codec.encode(buf, v);
        }, buf -> {
            List<V> list = new ArrayList<>();
            for (int i = VAR_INT.decode(buf); i > 0; i--) list.add(codec.decode(buf));
            return list;
        });
    }

    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of((buf, value) -> {
            buf.writeBoolean(value.isPresent());
            value.ifPresent(v -> codec.encode(buf, v));
        }, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }
}
