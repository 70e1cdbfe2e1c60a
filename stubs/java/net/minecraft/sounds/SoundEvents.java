// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public class SoundEvents {

    public static final SoundEvent f_11736_ = new SoundEvent("block.beacon.activate");
    public static final SoundEvent f_11738_ = new SoundEvent("block.beacon.deactivate");
    public static final SoundEvent f_11983_ = new SoundEvent("entity.generic.explode");
    public static final SoundEvent f_215778_ = new SoundEvent("entity.warden.emerge");
}
