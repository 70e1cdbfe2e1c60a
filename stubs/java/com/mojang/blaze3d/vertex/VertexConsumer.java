// Stand-in for Mojang's VertexConsumer (the stand-in has no renderer).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
