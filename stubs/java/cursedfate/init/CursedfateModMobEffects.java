// Stand-in for the cursedfate mod's effects.
package cursedfate.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CursedfateModMobEffects {

    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "cursedfate");
    public static final RegistryObject<MobEffect> ABILITY_DISABLE = REGISTRY.register("ability_disable", MobEffect::new);
    public static final RegistryObject<MobEffect> BURNOUT = REGISTRY.register("burnout", MobEffect::new);
    public static final RegistryObject<MobEffect> MOVEMENT_STUN = REGISTRY.register("movement_stun", MobEffect::new);
    public static final RegistryObject<MobEffect> RIKA_COOLDOWN = REGISTRY.register("rika_cooldown", MobEffect::new);
}
