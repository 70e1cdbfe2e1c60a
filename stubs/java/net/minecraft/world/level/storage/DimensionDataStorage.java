// Stand-in for Minecraft's DimensionDataStorage: saved data by id. Saving writes the dirty data to
// tags held in memory, which stand for the world's files: data not in use is loaded from them again.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {

    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> files = new HashMap<>();

    /** computeIfAbsent */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String id) {
        return (T) cache.computeIfAbsent(id, k -> files.containsKey(k) ? load.apply(files.get(k).m_6426_()) : create.get());
    }

    /** save: writes the dirty data, then lets go of all of it, as a world being closed does. */
    public void m_78151_() {
        cache.forEach((id, data) -> {
            if (data.m_77764_()) {
                files.put(id, data.m_7176_(new CompoundTag()));
                data.m_77760_(false);
            }
        });
        cache.clear();
    }
}
