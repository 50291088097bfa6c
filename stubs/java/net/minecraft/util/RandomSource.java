package net.minecraft.util;

/** Stand-in for Minecraft's RandomSource: an entity's random numbers. */
public class RandomSource extends java.util.Random {
}
