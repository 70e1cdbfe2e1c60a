// Stand-in for Forge's ForgeRegistries: the game's registries (blocks default to air).
package net.minecraftforge.registries;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ForgeRegistries {

    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("block", () -> Blocks.f_50016_);
    /**
     * Unknown item or entity type ids give null here, while the game defaults them to air and pig.
     */
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("item", () -> null);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>("entity_type", () -> null);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>("mob_effect", () -> null);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = new ForgeRegistry<>("attribute", () -> null);
}
