// Stand-in for Minecraft's in-game Gui: the messages shown to the player (action bar and chat).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Gui {

    private final List<String> messages = new ArrayList<>();

    /** setOverlayMessage */
    public void m_93063_(Component message, boolean actionBar) {
        messages.add(message.getString());
    }

    /** Host: what has been shown, oldest first. */
    public List<String> messages() {
        return messages;
    }
}
