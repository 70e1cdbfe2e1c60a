// Stand-in for the cursedfate mod's variables: per-player variables attached to every player as a
// capability (copied to the client's player when synced, and to the new player on respawn), and
// per-world map variables saved with the overworld.
package cursedfate.network;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cursedfate")
public class CursedfateModVariables {

    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>("cursedfate:player_variables");

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            PlayerVariables variables = new PlayerVariables();
            // The provider here only hands out the variables and has no NBT save or load, so they
            // live in memory only, unlike the mod's serializable provider, which keeps them in the
            // player's save data.
            event.addCapability(new ResourceLocation("cursedfate", "player_variables"), new ICapabilityProvider() {
                @Override
                @SuppressWarnings("unchecked")
                public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                    return cap == PLAYER_VARIABLES_CAPABILITY ? LazyOptional.of((T) variables) : LazyOptional.empty();
                }
            });
        }
    }

    @SubscribeEvent
    public static void clonePlayer(PlayerEvent.Clone event) {
        PlayerVariables original = event.getOriginal().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
        event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(clone -> {
            original.copyTo(clone);
            clone.syncPlayerVariables(event.getEntity());
        });
    }

    public static class PlayerVariables {
        public String Technique = "";
        public double CursedEnegry = 100, MaxCursedEnergy = 100, Output = 10, Level = 0, CurrentGrade = 5, InnateMastery = 0;
        public double AbilityToCast, AbilityNumHeld, CopyId, CopyNumHeld, AbilityCooldown, HudType = 2;
        public double AbilityNum1, AbilityNum2, AbilityNum3, AbilityNum4, AbilityNum5, AbilityNum6, AbilityNum7,
                AbilityNum8, AbilityNum9, AbilityNum10, AbilityNum11, AbilityNum12, AbilityNum13, AbilityNum14,
                AbilityNum15, AbilityNum16, AbilityNum17, AbilityNum18, AbilityNum19, AbilityNum20, AbilityNum21, AbilityNum22;
        public double MenuAbilitySlotId1, MenuAbilitySlotId2, MenuAbilitySlotId3, MenuAbilitySlotId4, MenuAbilitySlotId5, MenuAbilitySlotId6;
        public String AbilityMenuDescribsion1 = "", AbilityMenuDescribsion2 = "", AbilityMenuDescribsion3 = "",
                AbilityMenuDescribsion4 = "", AbilityMenuDescribsion5 = "", AbilityMenuDescribsion6 = "";
        public double GuiAbilityFlowChant1, GuiAbilityFlowChant2, GuiAbilityFlowChant3, GuiAbilityFlowChant4,
                GuiAbilityFlowChant5, GuiAbilityFlowChant6;
        public boolean Flow, InfinityToggled, DomainAmplification, SixEyes, RCTUnlocked, BlessedByTheSparks, PresetSwich;
        public boolean holdability1, holdability2, holdability3, holdability4, holdability5, holdability6, holdability7,
                holdability8, holdability9, holdability10, holdability11;
        public String RikaUUID = "";
        public ItemStack CursedAccessories = ItemStack.f_41583_;

        /** Sends these values to the client that plays this player. */
        public void syncPlayerVariables(Entity entity) {
            LocalPlayer client = Minecraft.m_91087_().f_91074_;
            // Copies the values straight into this process's client player when its UUID matches,
            // instead of sending them to that player's client in a packet as the mod does, so no
            // other player is synced.
            if (entity instanceof ServerPlayer && client != null && client.m_20148_().equals(entity.m_20148_())) {
                client.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(this::copyTo);
            }
        }

        /** The ability ids of the seven slots of the bar in use. */
        public double[] barAbilities() {
            return PresetSwich
                    ? new double[]{AbilityNum8, AbilityNum9, AbilityNum10, AbilityNum11, AbilityNum12, AbilityNum13, AbilityNum14}
                    : new double[]{AbilityNum1, AbilityNum2, AbilityNum3, AbilityNum4, AbilityNum5, AbilityNum6, AbilityNum7};
        }

        void copyTo(PlayerVariables other) {
            try {
                for (Field f : PlayerVariables.class.getFields()) f.set(other, f.get(this));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class MapVariables extends SavedData {
        private static final MapVariables CLIENT_SIDE = new MapVariables();
        public double DamageMultiplier = 1;

        public static MapVariables get(LevelAccessor world) {
            if (world instanceof ServerLevel level) {
                return level.m_7654_().m_129783_().m_8895_().m_164861_(MapVariables::load, MapVariables::new, "cursedfate_mapvars");
            }
            // Every client-side caller shares this one instance, and nothing here updates it from
            // the server, unlike the mod, whose client copy is refreshed by sync packets.
            return CLIENT_SIDE;
        }

        public static MapVariables load(CompoundTag tag) {
            MapVariables data = new MapVariables();
            data.DamageMultiplier = tag.m_128459_("DamageMultiplier");
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128347_("DamageMultiplier", DamageMultiplier);
            return tag;
        }
    }
}
