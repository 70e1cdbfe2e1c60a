// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class BlockState {

    private final Block block;
    private final FluidState fluid;

    public BlockState(Block block, Fluid fluid) {
        this.block = block;
        this.fluid = new FluidState(fluid);
    }

    public Block m_60734_() {
        return block;
    }

    public FluidState m_60819_() {
        return fluid;
    }
}
