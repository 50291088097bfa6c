package net.minecraft.world.level;

/** Stand-in for Minecraft's Level: a client-side or a server-side world. */
public record Level(boolean clientSide) {
    public boolean m_5776_() {
        return clientSide;
    }
}
