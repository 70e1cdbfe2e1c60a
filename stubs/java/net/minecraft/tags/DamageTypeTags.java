// Stand-in for Minecraft's DamageTypeTags: the tag of damage that bypasses invulnerability
// (falling out of the world, /kill).
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;

public class DamageTypeTags {

    public static final TagKey<DamageSource> f_268738_ =
            new TagKey<>(new ResourceLocation("bypasses_invulnerability"), Set.of("out_of_world", "generic_kill"));
}
