/*
 * Sends the icon drawing in the type 3 ability overlay's eventHandler through
 * SyntheticIconRenderer. A HEAD hook calls reset first, and a redirect replaces each matching
 * GuiGraphics blit with SyntheticIconRenderer.icon, so every icon drawn in one call comes after
 * that call's reset.
 */
package com.tornerex.mixin;

import com.tornerex.SyntheticIconRenderer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The type 3 ability HUD: every icon blit goes through the synthetic icon renderer. */
@Mixin(targets = "cursedfate.client.screens.MainAbilityOverlayType3Overlay", remap = false)
public class MainAbilityOverlayType3Mixin {

    /**
     * Runs once at the start of every eventHandler call, ahead of all redirected blits in it.
     */
    @Inject(method = "eventHandler", at = @At("HEAD"))
    private static void tornerex$resetIcons(RenderGuiEvent.Pre event, CallbackInfo ci) {
        SyntheticIconRenderer.reset();
    }

    /**
     * remap = true lets the GuiGraphics blit descriptor be mapped, while the class-level remap =
     * false keeps the overlay's own names as written.
     */
    @Redirect(method = "eventHandler",
              at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;blit(Lnet/minecraft/resources/ResourceLocation;IIFFIIII)V"),
              remap = true)
    private static void tornerex$icon(GuiGraphics g, ResourceLocation rl, int x, int y, float u, float v, int uw, int vh, int tw, int th) {
        // Hands over the original arguments unchanged; nothing else is drawn here.
        SyntheticIconRenderer.icon(g, rl, x, y, u, v, uw, vh, tw, th);
    }
}
