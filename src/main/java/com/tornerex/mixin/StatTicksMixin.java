package com.tornerex.mixin;

import com.tornerex.TornerexGameRules;
import com.tornerex.SixEyes;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.StatTicksProcedure;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** The InfinityToggled read in the stat tick lambda reports false for a qualifying Six Eyes holder
 *  when the game rule lets Infinity allow cursed energy regen. */
@Mixin(value = StatTicksProcedure.class, remap = false)
public class StatTicksMixin {

    /**
     * Only GETFIELD reads of InfinityToggled inside the lambda are redirected. With require = 0,
     * the mixin still applies if the lambda is absent.
     */
    @Redirect(method = "lambda$execute$0",
            at = @At(value = "FIELD",
                    target = "Lcursedfate/network/CursedfateModVariables$PlayerVariables;InfinityToggled:Z",
                    opcode = Opcodes.GETFIELD),
            require = 0)
    private static boolean tornerex$infinityBlocksRegen(CursedfateModVariables.PlayerVariables vars) {
        // Only a true value is masked, and a false one is returned as is. The field itself is
        // never written.
        if (vars.InfinityToggled && SixEyes.qualifies(vars) && TornerexGameRules.infinityAllowsCERegen) {
            return false;
        }
        return vars.InfinityToggled;
    }
}
