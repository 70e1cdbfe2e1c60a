// Stand-in for Minecraft's chat Component: literal text, or a translation key looked up in the
// loaded language files.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class Component {

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    /** literal */
    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    /** translatable */
    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    public String getString() {
        return translatable ? Language.m_128107_().m_6834_(text) : text;
    }

    @Override
    public String toString() {
        return getString();
    }
}
