package net.minecraft.world.entity;

/** Stand-in for Minecraft's MobType: what kind of creature a living entity is. */
public final class MobType {
    /** Undefined. */
    public static final MobType f_21640_ = new MobType();
    /** Undead. */
    public static final MobType f_21641_ = new MobType();
    /** Arthropod. */
    public static final MobType f_21642_ = new MobType();
    /** Water. */
    public static final MobType f_21644_ = new MobType();

    private MobType() {
    }
}
