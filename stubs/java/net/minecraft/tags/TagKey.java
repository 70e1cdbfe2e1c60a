// Stand-in for Minecraft's TagKey: a named tag; here it lists the ids of its members.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location, Set<String> members) {

    public boolean contains(String id) {
        return members.contains(id);
    }
}
