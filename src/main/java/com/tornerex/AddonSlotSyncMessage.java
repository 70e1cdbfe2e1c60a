/*
 * Copies a player's slot-to-add-on table from server to client as one comma-separated string.
 * sendTo snapshots the server tag through encodeSlots, and encode and decode carry that string.
 * handle passes it on the main thread to AddonSlotClient.accept, which replaces the client table
 * wholesale.
 */
package com.tornerex;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server to client copy of each slot's source add-on, as encoded by
 * {@link AddonImpersonation#encodeSlots}.
 */
public class AddonSlotSyncMessage {

    private final String encoded;

    public AddonSlotSyncMessage(String encoded) {
        this.encoded = encoded;
    }

    public static void sendTo(ServerPlayer player) {
        // The table is encoded at this call, so later markSlot or clearSlot changes reach the
        // client only with another send.
        TornerexNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new AddonSlotSyncMessage(AddonImpersonation.encodeSlots(player)));
    }

    public static void encode(AddonSlotSyncMessage msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.encoded);
    }

    public static AddonSlotSyncMessage decode(FriendlyByteBuf buf) {
        return new AddonSlotSyncMessage(buf.m_130277_());
    }

    public static void handle(AddonSlotSyncMessage msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs the client-only table update only on a client.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> AddonSlotClient.accept(msg.encoded)));
        ctx.get().setPacketHandled(true);
    }

    static NetworkDirection direction() {
        return NetworkDirection.PLAY_TO_CLIENT;
    }
}
