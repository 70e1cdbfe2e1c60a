// Stand-in for Minecraft's Block: here only what a block holds, and its fluid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public class Block {

    private final BlockState defaultState;

    public Block(Fluid fluid) {
        this.defaultState = new BlockState(this, fluid);
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
