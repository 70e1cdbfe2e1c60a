/*
 * Extends the attack reach computed by the vessel's anonymous MeleeAttackGoal subclass. A static
 * block looks up the goal's f_25540_ field by reflection once. At each m_6639_ return, the hook
 * reads that field and, for a GIANT vessel, adds its width squared to the reach.
 */
package com.tornerex.mixin;

import com.tornerex.RikaVariant;

import java.lang.reflect.Field;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The vessel's anonymous MeleeAttackGoal subclass: for a giant vessel, add the hitbox width squared
 *  to the returned attack reach. */
@Mixin(targets = "cursedfate.entity.RikaEntity$1", remap = false)
public class RikaMeleeGoalMixin {
    /**
     * Null when the field lookup fails, which turns the reach hook into a no-op.
     */
    private static final Field MOB_FIELD;

    static {
        Field f = null;
        try {
            // Looked up on MeleeAttackGoal itself, since the field is declared there and not on
            // the subclass.
            f = MeleeAttackGoal.class.getDeclaredField("f_25540_");
            f.setAccessible(true);
        } catch (NoSuchFieldException ignored) {
        }
        MOB_FIELD = f;
    }

    @Inject(method = "m_6639_", at = @At("RETURN"), cancellable = true)
    private void tornerex$giantReach(LivingEntity target, CallbackInfoReturnable<Double> cir) {
        // Without the field, the stock reach is returned unchanged.
        if (MOB_FIELD == null) {
            return;
        }
        try {
            // At runtime, this is the goal instance, so the field read gives the goal's own mob.
            Object mob = MOB_FIELD.get(this);
            if (mob instanceof Entity entity && RikaVariant.of(entity) == RikaVariant.GIANT) {
                float width = entity.m_20205_();
                // A width of 2.4 adds 5.76 to the stock reach.
                cir.setReturnValue(cir.getReturnValueD() + width * width);
            }
        } catch (IllegalAccessException ignored) {
        }
    }
}
