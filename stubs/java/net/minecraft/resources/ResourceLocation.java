package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceLocation: a namespaced id such as {@code minecraft:sharpness}. */
public record ResourceLocation(String namespace, String path) {
    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
