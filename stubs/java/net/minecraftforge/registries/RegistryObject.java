// Stand-in for Forge's RegistryObject: a named entry that resolves once its registry holds it.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> {

    private final ResourceLocation name;
    private final IForgeRegistry<? super T> registry;

    private RegistryObject(ResourceLocation name, IForgeRegistry<? super T> registry) {
        this.name = name;
        this.registry = registry;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, registry);
    }

    public boolean isPresent() {
        // Looked up on each call, whereas Forge's RegistryObject holds the value bound when its
        // registry was filled.
        return registry.containsKey(name);
    }

    @SuppressWarnings("unchecked")
    public T get() {
        if (!isPresent()) {
            throw new NullPointerException("Registry Object not present: " + name);
        }
        return (T) registry.getValue(name);
    }

    public ResourceLocation getId() {
        return name;
    }
}
