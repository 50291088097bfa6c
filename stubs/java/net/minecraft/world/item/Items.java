package net.minecraft.world.item;

/** Stand-in for Minecraft's Items: the book and the enchanted book. */
public final class Items {
    public static final Item f_42517_ = new Item();
    public static final Item f_42690_ = new Item();

    private Items() {
    }
}
