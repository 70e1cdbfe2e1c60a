/*
 * Hooks the mod's MainMenuScreen in two ways. Inside m_7286_, reset runs at the start and each
 * matching icon blit goes to SyntheticIconRenderer.icon. Both of those hooks use require = 0, so
 * the screen still works if they cannot apply. At the end of m_280003_, the local player's
 * CurrentGrade is read and drawn as a grade label.
 */
package com.tornerex.mixin;

import com.tornerex.SyntheticIconRenderer;

import cursedfate.client.gui.MainMenuScreen;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The ability menu's icons are drawn through the synthetic icon renderer.
 */
@Mixin(value = MainMenuScreen.class, remap = false)
public class MainMenuScreenMixin {

    /**
     * require = 0 lets this hook be skipped without an error if the method is not found.
     */
    @Inject(method = "m_7286_(Lnet/minecraft/client/gui/GuiGraphics;FII)V", at = @At("HEAD"), require = 0)
    private void tornerex$resetIcons(GuiGraphics g, float partialTicks, int gx, int gy, CallbackInfo ci) {
        SyntheticIconRenderer.reset();
    }

    /**
     * Also require = 0; if it applies, every matching blit in m_7286_ goes through icon instead of
     * drawing directly.
     */
    @Redirect(method = "m_7286_(Lnet/minecraft/client/gui/GuiGraphics;FII)V",
              at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;blit(Lnet/minecraft/resources/ResourceLocation;IIFFIIII)V"),
              remap = true, require = 0)
    private void tornerex$icon(GuiGraphics g, ResourceLocation rl, int x, int y,
                                 float u, float v, int uw, int vh, int tw, int th) {
        SyntheticIconRenderer.icon(g, rl, x, y, u, v, uw, vh, tw, th);
    }

    /** Grade readout on the title plate. */
    @Inject(method = "m_280003_(Lnet/minecraft/client/gui/GuiGraphics;II)V",
            at = @At("TAIL"))
    private void tornerex$drawGrade(GuiGraphics guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        // This hook has no require = 0, so it must apply.
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // With no local player there is no grade to read, so nothing is drawn.
        if (player == null) {
            return;
        }
        // If the capability is absent, a newly built PlayerVariables stands in, so the label shows
        // that object's default CurrentGrade.
        double grade = player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new CursedfateModVariables.PlayerVariables())
                .CurrentGrade;
        // Drawn at a fixed offset (110, -8) in opaque ARGB 0xFFFFAA00, after the method's own
        // drawing, so it sits on top.
        guiGraphics.m_280056_(mc.f_91062_, "Grade: " + gradeLabel(grade), 110, -8, 0xFFFFAA00, false);
    }

    private static String gradeLabel(double grade) {
        // The cast truncates toward zero: 1.7 gives "Grade 1", -0.5 gives 0 and "Special Grade",
        // and 5 or any other value gives "None".
        return switch ((int) grade) {
            case 0 -> "Special Grade";
            case 1 -> "Grade 1";
            case 2 -> "Grade 2";
            case 3 -> "Grade 3";
            case 4 -> "Grade 4";
            default -> "None";
        };
    }
}
