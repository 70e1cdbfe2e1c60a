// Stand-in for Minecraft's Fluid.
package net.minecraft.world.level.material;

public record Fluid(String name) {

    public static final Fluid EMPTY = new Fluid("empty");
    public static final Fluid WATER = new Fluid("water");
}
