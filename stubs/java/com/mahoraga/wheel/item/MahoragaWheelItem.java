// Stand-in for the wheel mod's wheel: worn in any equipment slot, it lets its wearer call Mahoraga.
package com.mahoraga.wheel.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class MahoragaWheelItem extends Item {

    public MahoragaWheelItem(Properties properties) {
        super(properties);
    }

    public static boolean isWornAnywhere(Player player) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (player.m_6844_(slot).m_41720_() instanceof MahoragaWheelItem) return true;
        }
        return false;
    }
}
