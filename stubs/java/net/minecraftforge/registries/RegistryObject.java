package net.minecraftforge.registries;

import java.util.function.Supplier;

/** Stand-in for Forge's RegistryObject: the entry a DeferredRegister fills at registration. */
public final class RegistryObject<T> implements Supplier<T> {
    T value;

    @Override
    public T get() {
        return value;
    }
}
