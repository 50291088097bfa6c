package net.minecraft.util;

/** Stand-in for Minecraft's Mth: the clamp that the mod calls. */
public final class Mth {
    private Mth() {
    }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}
