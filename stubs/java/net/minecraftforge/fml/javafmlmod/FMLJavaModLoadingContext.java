package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;

/** Stand-in for FML's FMLJavaModLoadingContext: hands a mod its own mod event bus. */
public class FMLJavaModLoadingContext {
    private final EventBus modEventBus;

    public FMLJavaModLoadingContext(EventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    public EventBus getModEventBus() {
        return modEventBus;
    }
}
