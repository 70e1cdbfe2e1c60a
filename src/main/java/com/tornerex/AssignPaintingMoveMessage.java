/*
 * Carries a painting-slot request from client to server. encode writes the slot and then the move
 * id, and decode reads them back in that same order. handle then calls SoulShrinePainting.bind on
 * the main thread for the player who sent it.
 */
package com.tornerex;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client asks the server to bind a move to a Soul Shrine painting slot. */
public class AssignPaintingMoveMessage {
    private final int slot;
    private final int moveId;

    public AssignPaintingMoveMessage(int slot, int moveId) {
        this.slot = slot;
        this.moveId = moveId;
    }

    public static void encode(AssignPaintingMoveMessage msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.slot);
        buf.m_130130_(msg.moveId);
    }

    public static AssignPaintingMoveMessage decode(FriendlyByteBuf buf) {
        // The first read is the slot because arguments are evaluated left to right; this must stay
        // in step with encode.
        return new AssignPaintingMoveMessage(buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(AssignPaintingMoveMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // A null sender means no player to bind for, so nothing happens.
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                SoulShrinePainting.bind(player, msg.slot, msg.moveId);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
