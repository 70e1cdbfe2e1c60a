// Stand-in for Minecraft's EntityDataSerializer: the type of one synced value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
