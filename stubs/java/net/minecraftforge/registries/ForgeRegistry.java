// Stand-in for Forge's registry: ids to game objects, with the default value a defaulted registry
// answers for an unknown id.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {

    private final String name;
    private final Supplier<V> defaultValue;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public ForgeRegistry(String name, Supplier<V> defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public void register(ResourceLocation key, V value) {
        if (entries.putIfAbsent(key, value) != null) {
            throw new IllegalStateException("Duplicate " + name + " registration: " + key);
        }
    }

    @Override
    public V getValue(ResourceLocation key) {
        V value = entries.get(key);
        return value != null ? value : defaultValue.get();
    }

    @Override
    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> e : entries.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        // An unregistered value gives null here; Forge's registry answers its default key, which
        // is null only where the registry has no default.
        return null;
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return entries.containsKey(key);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(entries.keySet());
    }
}
