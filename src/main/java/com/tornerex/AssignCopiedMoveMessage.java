/*
 * Carries a request from client to server. encode writes the slot and then the move id, decode
 * reads them back in that order, and handle passes them on the main thread to
 * CopiedMoves.assignToSlot for the sending player.
 */
package com.tornerex;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client asks the server to move a copied move into a hotbar slot. */
public class AssignCopiedMoveMessage {
    private final int slot;
    private final int moveId;

    public AssignCopiedMoveMessage(int slot, int moveId) {
        this.slot = slot;
        this.moveId = moveId;
    }

    public static void encode(AssignCopiedMoveMessage msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.slot);
        buf.m_130130_(msg.moveId);
    }

    public static AssignCopiedMoveMessage decode(FriendlyByteBuf buf) {
        // Arguments are evaluated left to right, so the first value read is the slot, matching
        // encode; reordering either side would swap slot and move.
        return new AssignCopiedMoveMessage(buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(AssignCopiedMoveMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // With no sending player the request is dropped.
            if (player != null) {
                CopiedMoves.assignToSlot(player, msg.slot, msg.moveId);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
