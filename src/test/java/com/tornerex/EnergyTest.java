/*
 * Tests cursed energy rules: the Six Eyes refund rule, Infinity's free upkeep and what switches it
 * off, Domain Amplification armed by sneak-casting Flow, and the Heavenly Restriction punch that
 * shatters domains. Rule changes take effect after a tick, so tests tick before relying on a new
 * value.
 */
package com.tornerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import cursedfate.init.CursedfateModEntities;
import cursedfate.init.CursedfateModMobEffects;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

import standin.host.Game;

/** Cursed energy, Infinity, Domain Amplification and domain shattering. */
class EnergyTest {

    @Test
    void sixEyesRefundFollowsTheConsoleRule() {
        ServerPlayer p = Play.fresh();
        CursedfateModVariables.PlayerVariables v = Play.vars(p);
        v.SixEyes = true;
        // The console confirms the rule at once, but the cached percent only updates on the next
        // tick.
        assertEquals("Gamerule tornerexSixEyesDiscount is now set to: 30", Game.console("gamerule tornerexSixEyesDiscount 30").get(0));
        Game.tick(1);
        assertEquals(30, TornerexGameRules.sixEyesDiscountPercent);
        // Dropping to 60 spends 40 from the prior 100. A 30 percent refund of 40 gives 12 back, so
        // the total reads 72 on both sides.
        v.CursedEnegry = 60;
        Game.tick(1);
        assertEquals(72, v.CursedEnegry, 1e-9);
        assertEquals(72, Play.clientVars().CursedEnegry, 1e-9);
    }

    @Test
    void refundIsClampedAndOnlyForSixEyes() {
        // Each case lists discount, Six Eyes, expected energy. 130 clamps to 100 and refunds all
        // 40, back to 100. -5 clamps to 0, and without Six Eyes nothing is refunded, so both stay
        // at 60.
        Object[][] cases = {{130, true, 100.0}, {-5, true, 60.0}, {50, false, 60.0}};
        for (Object[] c : cases) {
            ServerPlayer p = Play.fresh();
            Play.vars(p).SixEyes = (boolean) c[1];
            Play.rule("tornerexSixEyesDiscount", c[0]);
            Game.tick(1);
            Play.vars(p).CursedEnegry = 60;
            Game.tick(1);
            assertEquals((double) c[2], Play.vars(p).CursedEnegry, 1e-9);
        }
    }

    @Test
    void castingAbilityTwoInFlowSwitchesInfinityOff() {
        ServerPlayer p = Play.fresh();
        CursedfateModVariables.PlayerVariables v = Play.vars(p);
        // With Flow on, casting ability 2 from slot 1 turns Infinity off by the next tick.
        v.Flow = v.InfinityToggled = v.holdability1 = true;
        v.AbilityNum1 = 2;
        Play.key("use_ability");
        Game.tick(1);
        assertFalse(v.InfinityToggled);
    }

    @Test
    void infinityIsFreeAndRegeneratesForSixEyesWithRctUnlessTheRulesSayOtherwise() {
        ServerPlayer p = Play.fresh();
        CursedfateModVariables.PlayerVariables v = Play.vars(p);
        v.SixEyes = v.RCTUnlocked = v.InfinityToggled = true;
        v.CursedEnegry = 50;
        // A zero discount keeps refunds out of the sums: 20 ticks of free Infinity with RCT
        // regeneration take energy from 50 to 55.
        Play.rule("tornerexSixEyesDiscount", 0);
        Game.tick(20);
        assertEquals(55, v.CursedEnegry, 1e-9);
        // With the drain on and regeneration off, the next 20 ticks cost 19, from 55 to 36, and
        // Infinity stays toggled on.
        Play.rule("tornerexSixEyesInfinityDrainsCE", true);
        Play.rule("tornerexSixEyesInfinityAllowsCERegen", false);
        Game.tick(20);
        assertEquals(36, v.CursedEnegry, 1e-9);
        assertTrue(v.InfinityToggled);
    }

    @Test
    void infinityStopsNothingWhileDomainAmplificationAbilityDisableOrBurnoutIsOn() {
        // Case 0 arms Domain Amplification during Flow, case 1 applies Ability Disable and case 2
        // Burnout.
        for (int c = 0; c < 3; c++) {
            ServerPlayer p = Play.fresh();
            CursedfateModVariables.PlayerVariables v = Play.vars(p);
            v.InfinityToggled = true;
            Zombie z = Play.spawn(EntityType.f_20501_, 1, 64, 0);
            Game.tick(1);
            assertFalse(z.m_7327_(p), "Infinity stops the hit");
            if (c == 0) {
                v.Flow = true;
                DomainAmpHandler.toggleArmed(p);
            } else {
                p.m_7292_(new MobEffectInstance((c == 1 ? CursedfateModMobEffects.ABILITY_DISABLE : CursedfateModMobEffects.BURNOUT).get(), 100, 0, false, false));
            }
            Game.tick(2);
            // Two ticks after each case is set up, the zombie's hit lands, so Infinity is no
            // longer stopping it.
            assertTrue(z.m_7327_(p), "case " + c);
        }
    }

    @Test
    void sneakCastingFlowTogglesDomainAmplificationWhichDrainsAndDisablesHitTargets() {
        ServerPlayer p = Play.fresh();
        CursedfateModVariables.PlayerVariables v = Play.vars(p);
        v.holdability1 = true;
        v.AbilityNum1 = DomainAmpHelper.FLOW_ABILITY_ID;
        p.m_20260_(true);
        Play.key("use_ability");
        // Sneak-casting Flow only arms Domain Amplification; it turns on once Flow is on.
        assertEquals("\u00a75Domain Amplification: armed (activates with Flow)", Play.messages().get(0));
        v.Flow = true;
        v.CursedEnegry = 5;
        Game.tick(1);
        assertTrue(v.DomainAmplification);
        // One tick costs 2 energy, from 5 to 3, and two more ticks run it out, switching it off
        // with a message.
        assertEquals(3, v.CursedEnegry, 1e-9);
        Zombie z = Play.spawn(EntityType.f_20501_, 1, 64, 0);
        p.m_5706_(z);
        // The hit gives the zombie Ability Disable, read back as 100.
        assertEquals(100, z.m_21124_(CursedfateModMobEffects.ABILITY_DISABLE.get()).m_19557_());
        Game.tick(2);
        assertFalse(v.DomainAmplification);
        assertTrue(Play.messages().get(1).endsWith("OFF (out of energy)"));
        // The manual toggle and the key press each flip the armed state, so the fourth message
        // reports OFF.
        DomainAmpHandler.toggleArmed(p);
        Play.key("use_ability");
        assertEquals("\u00a75Domain Amplification: OFF", Play.messages().get(3));
    }

    @Test
    void onlyUnarmedMeleeHitsDisable() {
        ServerPlayer p = Play.fresh();
        Play.vars(p).Flow = true;
        DomainAmpHandler.toggleArmed(p);
        Zombie arrowed = Play.spawn(EntityType.f_20501_, 1, 64, 0), armed = Play.spawn(EntityType.f_20501_, 2, 64, 0);
        arrowed.m_6469_(Game.level().m_269111_().m_269104_(armed, p), 1);
        p.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, new ItemStack(TornerexItems.FLESH.get()));
        p.m_5706_(armed);
        // Neither the damage source built here nor a punch with flesh in the main hand applies
        // Ability Disable.
        assertFalse(arrowed.m_21023_(CursedfateModMobEffects.ABILITY_DISABLE.get()));
        assertFalse(armed.m_21023_(CursedfateModMobEffects.ABILITY_DISABLE.get()));
    }

    /**
     * Sets up a Heavenly Restriction player with the Immense Punch in slot 1 at a given pitch; in
     * the tests, 60 counts as looking down and 30 does not.
     */
    private static CursedfateModVariables.PlayerVariables heavenly(ServerPlayer p, float pitch) {
        CursedfateModVariables.PlayerVariables v = Play.vars(p);
        v.Technique = "Heavenly Restriction";
        v.Output = 100;
        v.holdability1 = true;
        v.AbilityNum1 = DomainShatterHandler.IMMENSE_PUNCH_ID;
        p.m_146926_(pitch);
        return v;
    }

    @Test
    void immensePunchLookingDownShattersTheNearestClosedDomainOnceACooldown() {
        ServerPlayer p = Play.fresh();
        heavenly(p, 60);
        Entity caster = Play.spawn(EntityType.f_20501_, 30, 64, 0);
        caster.getPersistentData().m_128379_("DomainLayedOut", true);
        Entity near = Play.spawn(CursedfateModEntities.SHRINE_CLOSED.get(), 3, 60, 0);
        // The near domain names this zombie as its owner, so shattering it clears the zombie's
        // DomainLayedOut flag.
        near.getPersistentData().m_128359_("CurrentDomainOwner", caster.m_20149_());
        Entity far = Play.spawn(CursedfateModEntities.DOMAIN_ENTITY.get(), 20, 60, 0);
        Play.key("use_ability");
        assertTrue(near.m_213877_());
        assertFalse(far.m_213877_());
        assertFalse(caster.getPersistentData().m_128471_("DomainLayedOut"));
        // A second cast straight away is in cooldown; 40 ticks later, the far domain goes too.
        Play.key("use_ability");
        assertFalse(far.m_213877_(), "cooling down");
        Game.tick(40);
        Play.key("use_ability");
        assertTrue(far.m_213877_());
    }

    @Test
    void onlyWalledExpansionsAndALookDownCount() {
        ServerPlayer p = Play.fresh();
        heavenly(p, 30);
        Entity[] domains = new Entity[3];
        // Only a stone wall counts: air and an unknown block id leave their domains standing.
        String[] walls = {"minecraft:air", "Nope:Block", "minecraft:stone"};
        for (int i = 0; i < 3; i++) {
            domains[i] = Play.spawn(CursedfateModEntities.DOMAIN_EXPANSION_ENTITY.get(), 2 + i * 5, 64, 0);
            domains[i].getPersistentData().m_128359_("DomainWall", walls[i]);
        }
        Play.key("use_ability");
        assertFalse(domains[2].m_213877_(), "not looking down");
        p.m_146926_(60);
        Play.key("use_ability");
        assertFalse(domains[0].m_213877_());
        assertFalse(domains[1].m_213877_());
        assertTrue(domains[2].m_213877_());
    }
}
