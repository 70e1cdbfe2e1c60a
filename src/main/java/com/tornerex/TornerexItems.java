package com.tornerex;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * ITEMS must be attached to the mod event bus, as TornerexMod does, or FLESH never resolves.
 */
public final class TornerexItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, TornerexMod.MODID);

    public static final RegistryObject<Item> FLESH = ITEMS.register("flesh",
            () -> new FleshItem(new Item.Properties().m_41487_(16)));

    private TornerexItems() {
    }
}
