// Stand-in for Minecraft's MultiBufferSource (the stand-in has no renderer).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
