/*
 * Carries an ability list and bar slot ids and, when handled on the client, opens
 * PaintingMenuScreen with them. Fields are written moves first, then slots, matching the order
 * decode reads them.
 */
package com.tornerex;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenPaintingMenuMessage {

    private final int[] moves;
    private final int[] slots;

    public OpenPaintingMenuMessage(int[] moves, int[] slots) {
        this.moves = moves;
        this.slots = slots;
    }

    public static void encode(OpenPaintingMenuMessage msg, FriendlyByteBuf buf) {
        buf.m_130089_(msg.moves);
        buf.m_130089_(msg.slots);
    }

    public static OpenPaintingMenuMessage decode(FriendlyByteBuf buf) {
        return new OpenPaintingMenuMessage(buf.m_130100_(), buf.m_130100_());
    }

    /**
     * Work is queued for the main thread and gated to Dist.CLIENT; the packet is marked handled
     * either way.
     */
    public static void handle(OpenPaintingMenuMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                PaintingMenuScreen.open(msg.moves, msg.slots)));
        ctx.get().setPacketHandled(true);
    }
}
