// Stand-in for the optional wheel mod (mod id mahoragawheel): registers its wheel item and Mahoraga.
package com.mahoraga.wheel;

import com.mahoraga.wheel.entity.MahoragaEntity;
import com.mahoraga.wheel.item.MahoragaWheelItem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("mahoragawheel")
public class MahoragaWheelMod {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "mahoragawheel");
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "mahoragawheel");
    public static final RegistryObject<Item> WHEEL =
            ITEMS.register("mahoraga_wheel", () -> new MahoragaWheelItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<EntityType<MahoragaEntity>> MAHORAGA =
            ENTITIES.register("mahoraga", () -> new EntityType<>(MahoragaEntity::new, 1.4F, 3.6F));

    public MahoragaWheelMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(bus);
        ENTITIES.register(bus);
    }
}
