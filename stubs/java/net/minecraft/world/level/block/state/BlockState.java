// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class BlockState {

    private final FluidState fluid;

    public BlockState(Block block, Fluid fluid) {
        // The block is dropped; Minecraft's state keeps it.
        this.fluid = new FluidState(fluid);
    }

    public FluidState m_60819_() {
        return fluid;
    }
}
