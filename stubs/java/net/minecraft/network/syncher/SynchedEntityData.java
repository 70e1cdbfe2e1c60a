// Stand-in for Minecraft's SynchedEntityData: an entity's synced values, each defined once with its
// default before it is read or set.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {

    private static int nextId;
    private final Map<Integer, Object> items = new HashMap<>();

    /** defineId */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(nextId++, serializer);
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (items.putIfAbsent(key.id(), value) != null) {
            throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
        }
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!items.containsKey(key.id())) throw new IllegalArgumentException("Unknown key " + key.id());
        return (T) items.get(key.id());
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        items.put(key.id(), value);
    }
}
