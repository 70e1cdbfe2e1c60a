/*
 * Mod entry point whose constructor registers the game rules and network channel, then hands ITEMS
 * to the mod event bus.
 */
package com.tornerex;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(TornerexMod.MODID)
public class TornerexMod {

    /**
     * Shared id for the event-bus subscriptions and the item register.
     */
    public static final String MODID = "tornerex";
    public static final Logger LOGGER = LogUtils.getLogger();

    public TornerexMod() {
        TornerexGameRules.register();
        TornerexNetwork.register();
        TornerexItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        LOGGER.info("[Tornerex] Loaded - reworking Limitless Infinity into a free toggle.");
    }
}
