// Stand-in for Minecraft's value tags (numbers, strings, int arrays) in one class.
package net.minecraft.nbt;

final class ValueTag implements Tag {

    final Object value;

    ValueTag(Object value) {
        this.value = value;
    }

    @Override
    public Tag m_6426_() {
        return new ValueTag(value instanceof int[] a ? a.clone() : value);
    }

    @Override
    public String toString() {
        return value instanceof int[] a ? java.util.Arrays.toString(a) : String.valueOf(value);
    }
}
