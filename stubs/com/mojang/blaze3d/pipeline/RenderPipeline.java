// Stand-in for Blaze3D's RenderPipeline: an opaque, named drawing setup.
package com.mojang.blaze3d.pipeline;

public final class RenderPipeline {
    private final String name;

    public RenderPipeline(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
