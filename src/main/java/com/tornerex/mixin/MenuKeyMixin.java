/*
 * Takes over the menu key procedure for some server-side players. When the entity is a
 * ServerPlayer that passes m_6144_ and SoulShrinePainting.eligible, the hook builds that player's
 * slot bindings and sends them in an OpenPaintingMenuMessage on the ARSENAL tab. It then cancels
 * the stock procedure. Every other case runs the original unchanged.
 */
package com.tornerex.mixin;

import com.tornerex.CopiedMoves;
import com.tornerex.OpenPaintingMenuMessage;
import com.tornerex.TornerexNetwork;
import com.tornerex.SoulShrinePainting;

import cursedfate.procedures.MenuOnKeyPressedProcedure;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The menu keybind: a sneaking, eligible player gets the painting menu on the arsenal tab, with
 * their current slot bindings, instead of the stock menu.
 */
@Mixin(value = MenuOnKeyPressedProcedure.class, remap = false)
public class MenuKeyMixin {

    /**
     * require = 0: if the injection cannot apply, the stock menu keeps working.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, require = 0)
    private static void tornerex$deathPaintingMenu(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // Non-ServerPlayer entities fail this check, so calls that are not on the server fall
        // through to the stock procedure.
        if (entity instanceof ServerPlayer player && player.m_6144_()
                && SoulShrinePainting.eligible(player)) {
            // Slots are 1-based, so binding s is stored at index s - 1; with MAX_SLOT 3, slots
            // 1..3 fill indices 0..2.
            int[] slots = new int[CopiedMoves.MAX_SLOT];
            for (int s = 1; s <= CopiedMoves.MAX_SLOT; s++) {
                slots[s - 1] = CopiedMoves.slotBinding(player, s);
            }
            // Sent only to this player.
            TornerexNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new OpenPaintingMenuMessage(SoulShrinePainting.ARSENAL, slots));
            // Cancelling at HEAD means none of the stock procedure runs for this key press.
            ci.cancel();
        }
    }
}
