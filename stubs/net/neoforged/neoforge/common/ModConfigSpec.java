// Stand-in for NeoForge's config spec: values kept in memory.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
    /**
     * Does nothing here, whereas NeoForge writes the values to the config file.
     */
    public void save() {}

    public static class Builder {
        public Builder push(String path) { return this; }
        public Builder pop() { return this; }
        public Builder comment(String... lines) { return this; }
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return new IntValue(defaultValue); }
        public ModConfigSpec build() { return new ModConfigSpec(); }
    }

    public static class IntValue {
        private Integer value;

        IntValue(Integer value) { this.value = value; }
        public Integer get() { return value; }
        public void set(Integer value) { this.value = value; }
    }
}
