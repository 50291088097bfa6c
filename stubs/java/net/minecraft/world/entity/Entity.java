package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Entity: a level, a position, a height, a facing and random numbers. */
public class Entity {
    private final Level level;
    private final RandomSource random = new RandomSource();
    public Vec3 position = new Vec3(0, 0, 0);
    public Vec3 look = new Vec3(0, 0, 1);
    public float height = 1.8F;

    public Entity(Level level) {
        this.level = level;
    }

    public Vec3 m_20182_() {
        return position;
    }

    /** The eyes stand at 0.85 of the height, as for most of the game's creatures. */
    public Vec3 m_146892_() {
        return position.m_82520_(0, height * 0.85, 0);
    }

    public float m_20206_() {
        return height;
    }

    public Vec3 m_20154_() {
        return look;
    }

    public Level m_9236_() {
        return level;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }
}
