// Stand-in for Minecraft's Bootstrap: puts the vanilla blocks, items, entity types and attributes
// (and Forge's own attribute) in the registries before mods load.
package net.minecraft.server;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Bootstrap {

    private static boolean done;

    /** bootStrap */
    public static synchronized void m_135870_() {
        if (done) return;
        done = true;
        // Only these few entries are registered; Minecraft's bootstrap fills the registries with
        // every vanilla block, item, entity type and attribute.
        ForgeRegistries.BLOCKS.register(new ResourceLocation("air"), Blocks.f_50016_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("stone"), Blocks.f_50069_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("water"), Blocks.f_49990_);
        ForgeRegistries.ITEMS.register(new ResourceLocation("air"), Items.f_41852_);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("player"), EntityType.f_20532_);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("zombie"), EntityType.f_20501_);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("item"), EntityType.f_20461_);
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("generic.max_health"), Attributes.f_22276_);
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("generic.follow_range"), Attributes.f_22277_);
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("generic.movement_speed"), Attributes.f_22279_);
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("generic.attack_damage"), Attributes.f_22281_);
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("generic.armor"), Attributes.f_22284_);
        // Forge registers this through its own mod, not through vanilla bootstrap.
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("forge", "step_height_addition"),
                new Attribute("forge.stepHeight", 0.0));
    }
}
