/*
 * Builds one SimpleChannel named tornerex:main whose version supplier and both acceptance checks
 * use PROTOCOL, so client and server must report the same string to connect. register() must run
 * before any of these messages is sent. It gives discriminators 0 to 5 to six message types: four
 * are sent server to client and two client to server.
 */
package com.tornerex;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** Registers the mod's network channel and messages. */
public final class TornerexNetwork {

    /**
     * Changing this value makes peers that still hold the old value fail the equals check and
     * refuse the channel.
     */
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("tornerex", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    private TornerexNetwork() {}

    /** Register messages. Deterministic ordering matters — do not reorder or insert discriminators. */
    public static void register() {
        // Ids come from this counter in call order, so both sides agree only when they register
        // the same messages in the same order; inserting or moving a call shifts every later id.
        int id = 0;
        CHANNEL.registerMessage(id++, RikaSelectionMessage.class,
                RikaSelectionMessage::encode, RikaSelectionMessage::decode,
                RikaSelectionMessage::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, OpenCopiedMovesMenuMessage.class,
                OpenCopiedMovesMenuMessage::encode, OpenCopiedMovesMenuMessage::decode,
                OpenCopiedMovesMenuMessage::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, AssignCopiedMoveMessage.class,
                AssignCopiedMoveMessage::encode, AssignCopiedMoveMessage::decode,
                AssignCopiedMoveMessage::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, AddonSlotSyncMessage.class,
                AddonSlotSyncMessage::encode, AddonSlotSyncMessage::decode,
                AddonSlotSyncMessage::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, OpenPaintingMenuMessage.class,
                OpenPaintingMenuMessage::encode, OpenPaintingMenuMessage::decode,
                OpenPaintingMenuMessage::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, AssignPaintingMoveMessage.class,
                AssignPaintingMoveMessage::encode, AssignPaintingMoveMessage::decode,
                AssignPaintingMoveMessage::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
}
