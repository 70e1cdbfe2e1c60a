// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluid;

public class Blocks {

    public static final Block f_50016_ = new Block(Fluid.EMPTY);
    public static final Block f_50069_ = new Block(Fluid.EMPTY);
    public static final Block f_49990_ = new Block(Fluid.WATER);
}
