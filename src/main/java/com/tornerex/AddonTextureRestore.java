package com.tornerex;

import cursedfate.network.CursedfateModVariables;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side reload of the overridden ability textures.
 *
 * <p>Once a second the local player's technique is checked; after it changes, the textures
 * are reloaded once the technique is a base technique or empty.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "tornerex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AddonTextureRestore {

    /** Texture paths to reload. */
    private static final ResourceLocation[] OVERRIDDEN = {
            new ResourceLocation("cursedfate", "textures/screens/abilities.png"),
            new ResourceLocation("cursedfate", "textures/screens/customtechicon.png"),
    };

    /** Techniques for which the textures are reloaded. */
    private static final Set<String> BASE_TECHNIQUES = Set.of(
            "LimitLess",               "Shrine",                   "WoggieBoggie",
            "PrivatePureLoveTrain",    "Puppet Manipulation",      "Vessel",
            "Cursed Partners",         "Heavenly Restriction",     "Star Rage",
            "Disaster Flames",         "Soul Shrine",              "Blood Manipulation",
            "Calamitous Shrine",       "Sixfold LimitLess",        "Idle Transfiguration");

    /** True while a reload is still due for the current technique. */
    private static boolean restorePending = true;

    /** The technique last seen; a change of it schedules a reload. */
    private static String lastTechnique = null;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the check runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Proceeds only when the player's counter is a multiple of 20, which gives the
        // once-a-second check.
        if (player == null || player.f_19797_ % 20 != 0) return;

        CursedfateModVariables.PlayerVariables v = player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (v == null) return;

        // A null Technique is treated as "", so it counts as "no technique" below.
        String technique = v.Technique == null ? "" : v.Technique;
        // lastTechnique starts null, so the first check always counts as a change, even for "".
        if (!technique.equals(lastTechnique)) {
            lastTechnique = technique;
            restorePending = true; // technique changed
        }
        if (!restorePending) return;
        // Reload only for a base technique or no technique at all.
        if (!BASE_TECHNIQUES.contains(technique) && !technique.isBlank()) return;
        // Cleared before reloading, so a failed reload is not retried until the technique changes
        // again.
        restorePending = false;

        restore(mc.m_91097_());
    }

    private static void restore(TextureManager textures) {
        for (ResourceLocation rl : OVERRIDDEN) {
            try {
                // A fresh SimpleTexture replaces the one registered for the path. Failures are
                // ignored per path, so the other path still reloads.
                textures.m_118495_(rl, new SimpleTexture(rl));
            } catch (Exception ignored) {
            }
        }
    }
}
