package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.EventBus;

/** Stand-in for Forge's DeferredRegister: creates its entries when registration fires on the mod bus. */
public final class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String namespace;
    private final List<Runnable> entries = new ArrayList<>();

    private DeferredRegister(ForgeRegistry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ForgeRegistry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        RegistryObject<I> entry = new RegistryObject<>();
        entries.add(() -> {
            entry.value = factory.get();
            registry.register(new ResourceLocation(namespace, name), entry.value);
        });
        return entry;
    }

    public void register(EventBus modEventBus) {
        // Forge's listener acts only on the RegisterEvent for its own registry; this one creates
        // every entry on each RegisterEvent it receives.
        modEventBus.addListener(RegisterEvent.class, event -> entries.forEach(Runnable::run));
    }
}
