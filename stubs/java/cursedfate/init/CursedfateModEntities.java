// Stand-in for the cursedfate mod's entity types: Rika, the domain entities and two bosses.
package cursedfate.init;

import cursedfate.entity.DomainEntityEntity;
import cursedfate.entity.DomainExpansionEntityEntity;
import cursedfate.entity.GojoShinjukuShowdownEntity;
import cursedfate.entity.RikaEntity;
import cursedfate.entity.ShrineClosedEntity;
import cursedfate.entity.ShrineDomainClosedEntity;
import cursedfate.entity.ShrineSpiritEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CursedfateModEntities {

    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "cursedfate");
    public static final RegistryObject<EntityType<RikaEntity>> RIKA =
            REGISTRY.register("rika", () -> new EntityType<>(RikaEntity::new, 0.6F, 1.8F));
    public static final RegistryObject<EntityType<DomainEntityEntity>> DOMAIN_ENTITY =
            REGISTRY.register("domain_entity", () -> new EntityType<>(DomainEntityEntity::new, 1F, 1F));
    public static final RegistryObject<EntityType<DomainExpansionEntityEntity>> DOMAIN_EXPANSION_ENTITY =
            REGISTRY.register("domain_expansion_entity", () -> new EntityType<>(DomainExpansionEntityEntity::new, 1F, 1F));
    public static final RegistryObject<EntityType<ShrineClosedEntity>> SHRINE_CLOSED =
            REGISTRY.register("shrine_closed", () -> new EntityType<>(ShrineClosedEntity::new, 1F, 1F));
    public static final RegistryObject<EntityType<ShrineDomainClosedEntity>> SHRINE_DOMAIN_CLOSED =
            REGISTRY.register("shrine_domain_closed", () -> new EntityType<>(ShrineDomainClosedEntity::new, 1F, 1F));
    public static final RegistryObject<EntityType<ShrineSpiritEntity>> SHRINE_SPIRIT =
            REGISTRY.register("shrine_spirit", () -> new EntityType<>(ShrineSpiritEntity::new, 0.8F, 2.2F));
    public static final RegistryObject<EntityType<GojoShinjukuShowdownEntity>> GOJO_SHINJUKU_SHOWDOWN =
            REGISTRY.register("gojo_shinjuku_showdown", () -> new EntityType<>(GojoShinjukuShowdownEntity::new, 0.6F, 1.9F));
}
