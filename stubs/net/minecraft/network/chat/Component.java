// Stand-in for Minecraft's chat Component, translated by the lang files on the classpath.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public record Component(String text, Object[] args) {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    public String getString() {
        String format = args == null ? null : translations().get(text);
        if (format == null) return text;
        return String.format(format, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
    }

    /**
     * Merges every lang/en_us.json under the classpath's assets folders; Minecraft loads
     * translations through its language manager for the chosen language.
     */
    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> translations() {
        if (!TRANSLATIONS.isEmpty()) return TRANSLATIONS;
        try {
            for (URL assets : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
                    for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                        TRANSLATIONS.putAll(new Gson().fromJson(Files.readString(lang), Map.class));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the translations", e);
        }
        return TRANSLATIONS;
    }
}
