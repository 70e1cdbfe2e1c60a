/*
 * Carries the selection flag and highlighted choice to the client: encode writes the boolean then
 * the int, decode reads them back in the same order, and handle stores them in
 * RikaClientSelection.
 */
package com.tornerex;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: toggle the selection overlay and set the highlighted choice. */
public class RikaSelectionMessage {
    private final boolean selecting;
    private final int choice;

    public RikaSelectionMessage(boolean selecting, int choice) {
        this.selecting = selecting;
        this.choice = choice;
    }

    public static void encode(RikaSelectionMessage msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.selecting);
        buf.writeInt(msg.choice);
    }

    public static RikaSelectionMessage decode(FriendlyByteBuf buf) {
        return new RikaSelectionMessage(buf.readBoolean(), buf.readInt());
    }

    public static void handle(RikaSelectionMessage msg, Supplier<NetworkEvent.Context> ctx) {
        // Deferred with enqueueWork so the static fields are set on the client main thread, where
        // the overlay reads them, not on the network thread.
        ctx.get().enqueueWork(() -> RikaClientSelection.set(msg.selecting, msg.choice));
        ctx.get().setPacketHandled(true);
    }
}
