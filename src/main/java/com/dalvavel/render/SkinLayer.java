/*
 * Render layer that adds the extruded outer skin mesh over a player model. It checks
 * SkinLayers.allowed, fetches the cached mesh for the skin texture and its slim flag, and poses
 * the model from the render state. It then submits each part whose config toggle and state
 * visibility flag are both on. Arms and legs are gated in pairs by one toggle each.
 */
package com.dalvavel.render;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.state.SkinMesh;

import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_591;
import net.minecraft.class_7920;
import net.minecraft.class_922;

public final class SkinLayer extends class_3887<class_10055, class_591> {
    public SkinLayer(class_3883<class_10055, class_591> parent) {
        super(parent);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_11659 queue, int light,
                       class_10055 state, float yRot, float xRot) {
        if (!SkinLayers.allowed(state)) return;
        class_2960 texture = state.field_53520.comp_1626().comp_3627();
        // The mesh is slim when comp_1629 equals field_41122, so slim and wide variants are cached
        // apart.
        SkinMesh mesh = SkinLayers.mesh(texture, state.field_53520.comp_1629() == class_7920.field_41122);
        // A null mesh means the texture could not be baked, such as a wrong size or a failed load,
        // so nothing is drawn.
        if (mesh == null) return;
        class_591 model = method_17165();
        // The model must be posed from this state before its part transforms are read below.
        model.method_62110(state);
        ClientConfig c = DalvaVel.config();
        int overlay = class_922.method_23622(state, 0.0F);
        // The push/pop pair keeps the root transform from leaking into layers drawn after this
        // one.
        poseStack.method_22903();
        model.method_63512().method_22703(poseStack);
        // Each index passed to submit selects the matching part of the baked mesh, here 0 for the
        // head part.
        if (c.enabled("skin_layers_head") && state.field_53543) SkinLayers.submit(mesh, 0, model.field_3398, poseStack, queue, texture, light, overlay);
        if (c.enabled("skin_layers_body") && state.field_53544) SkinLayers.submit(mesh, 1, model.field_3391, poseStack, queue, texture, light, overlay);
        if (c.enabled("skin_layers_arms")) {
            if (state.field_53531) SkinLayers.submit(mesh, 2, model.field_3401, poseStack, queue, texture, light, overlay);
            if (state.field_53530) SkinLayers.submit(mesh, 3, model.field_27433, poseStack, queue, texture, light, overlay);
        }
        if (c.enabled("skin_layers_legs")) {
            if (state.field_53546) SkinLayers.submit(mesh, 4, model.field_3392, poseStack, queue, texture, light, overlay);
            if (state.field_53545) SkinLayers.submit(mesh, 5, model.field_3397, poseStack, queue, texture, light, overlay);
        }
        poseStack.method_22909();
    }
}
