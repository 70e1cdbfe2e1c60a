// Stand-in for Forge's LazyOptional: a capability value that may be absent.
package net.minecraftforge.common.util;

public final class LazyOptional<T> {

    private static final LazyOptional<Object> EMPTY = new LazyOptional<>(null);
    private final T value;

    private LazyOptional(T value) {
        this.value = value;
    }

    /**
     * Takes the value itself, unlike Forge's of, which takes a supplier resolved lazily.
     */
    public static <T> LazyOptional<T> of(T value) {
        return value == null ? empty() : new LazyOptional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }
}
