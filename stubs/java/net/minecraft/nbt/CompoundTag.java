// Stand-in for Minecraft's CompoundTag: named tags, read back with Minecraft's defaults for a
// missing key or a key of another type.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    private Object value(String key) {
        return tags.get(key) instanceof ValueTag v ? v.value : null;
    }

    private double number(String key) {
        return value(key) instanceof Number n ? n.doubleValue() : 0;
    }

    public void m_128365_(String key, Tag tag) {
        tags.put(key, tag);
    }

    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public boolean m_128456_() {
        return tags.isEmpty();
    }

    public void m_128347_(String key, double v) {
        tags.put(key, new ValueTag(v));
    }

    public void m_128356_(String key, long v) {
        tags.put(key, new ValueTag(v));
    }

    public void m_128359_(String key, String v) {
        tags.put(key, new ValueTag(v));
    }

    public void m_128379_(String key, boolean v) {
        tags.put(key, new ValueTag((byte) (v ? 1 : 0)));
    }

    public void m_128385_(String key, int[] v) {
        tags.put(key, new ValueTag(v));
    }

    public void m_128405_(String key, int v) {
        tags.put(key, new ValueTag(v));
    }

    public int m_128451_(String key) {
        // Casts from double, so -1.5 gives -1 and a long beyond int range gives Integer.MAX_VALUE;
        // Minecraft floors doubles (-2) and keeps a long's low 32 bits.
        return (int) number(key);
    }

    public long m_128454_(String key) {
        return value(key) instanceof Number n ? n.longValue() : 0L;
    }

    public double m_128459_(String key) {
        return number(key);
    }

    public boolean m_128471_(String key) {
        return number(key) != 0;
    }

    public String m_128461_(String key) {
        return value(key) instanceof String s ? s : "";
    }

    public int[] m_128465_(String key) {
        return value(key) instanceof int[] a ? a : new int[0];
    }

    /** getCompound: a missing or non-compound key gives a new, unattached compound. */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, t) -> copy.tags.put(k, t.m_6426_()));
        return copy;
    }

    @Override
    public String toString() {
        // Prints the map form, key=value, in insertion order; Minecraft prints SNBT.
        return tags.toString();
    }
}
