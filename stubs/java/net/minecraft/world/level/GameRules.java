// Stand-in for Minecraft's GameRules: rules registered by name and type, each set of rules holding
// a value for every registered rule.
package net.minecraft.world.level;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class GameRules {

    /**
     * Keeps rules in registration order; Minecraft's map sorts them by name.
     */
    private static final Map<Key<?>, Type<?>> TYPES = new LinkedHashMap<>();
    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        TYPES.forEach((key, type) -> rules.put(key, type.factory.get()));
    }

    /** register */
    public static synchronized <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        if (TYPES.putIfAbsent(key, type) != null) {
            throw new IllegalStateException("Duplicate game rule registration for " + name);
        }
        return key;
    }

    /** Host: every registered rule. */
    public static Map<Key<?>, Type<?>> types() {
        return Collections.unmodifiableMap(TYPES);
    }

    /** getRule */
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return (T) rules.get(key);
    }

    public boolean m_46207_(Key<BooleanValue> key) {
        return m_46170_(key).value;
    }

    public int m_46215_(Key<IntegerValue> key) {
        return m_46170_(key).value;
    }

    public enum Category {
        PLAYER, MOBS
    }

    public record Key<T extends Value<T>>(String m_46328_, Category category) {
        @Override
        public boolean equals(Object o) {
            return o instanceof Key<?> k && k.m_46328_.equals(m_46328_);
        }

        @Override
        public int hashCode() {
            return m_46328_.hashCode();
        }
    }

    public static class Type<T extends Value<T>> {
        private final Supplier<T> factory;

        Type(Supplier<T> factory) {
            this.factory = factory;
        }
    }

    public abstract static class Value<T extends Value<T>> {
        /** deserialize: IllegalArgumentException for text that is not a value of this rule. */
        public abstract void m_7377_(String text);

        /** serialize */
        public abstract String m_5831_();
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public static Type<IntegerValue> m_46312_(int defaultValue) {
            return new Type<>(() -> {
                IntegerValue v = new IntegerValue();
                v.value = defaultValue;
                return v;
            });
        }

        @Override
        public void m_7377_(String text) {
            // Throws on text that is not an integer; Minecraft's rule logs a warning and sets 0
            // instead.
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid integer '" + text + "'");
            }
        }

        @Override
        public String m_5831_() {
            return Integer.toString(value);
        }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public static Type<BooleanValue> m_46250_(boolean defaultValue) {
            return new Type<>(() -> {
                BooleanValue v = new BooleanValue();
                v.value = defaultValue;
                return v;
            });
        }

        @Override
        public void m_7377_(String text) {
            // Throws on anything but true or false; Minecraft's rule takes any other text as
            // false.
            if (!text.equals("true") && !text.equals("false")) {
                throw new IllegalArgumentException("Invalid boolean, expected 'true' or 'false' but found '" + text + "'");
            }
            value = Boolean.parseBoolean(text);
        }

        @Override
        public String m_5831_() {
            return Boolean.toString(value);
        }
    }
}
