/*
 * Extends class_1007 in three places. After the constructor it appends SkinLayer and CosmeticLayer
 * through RenderLayerAccess. After method_62604 it puts a badge glyph in front of the name text,
 * but only for the local player. After method_23205, when the sleeve flag is set, it submits an
 * extra mesh for the arm being drawn. Config flags read through DalvaVel gate the badge and the
 * arm mesh.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.render.CosmeticLayer;
import com.dalvavel.render.SkinLayer;
import com.dalvavel.render.SkinLayers;
import com.dalvavel.state.SkinMesh;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11659;
import net.minecraft.class_11719;
import net.minecraft.class_11890;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5250;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_746;
import net.minecraft.class_7920;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public abstract class AvatarFeaturesMixin {
    /**
     * Injected at RETURN, so these two come after any layers the constructor adds, SkinLayer
     * before CosmeticLayer.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void blood$layer(class_5617.class_5618 context, boolean slim, CallbackInfo ci) {
        ((RenderLayerAccess) this).blood$addLayer(new SkinLayer((class_3883) (Object) this));
        ((RenderLayerAccess) this).blood$addLayer(new CosmeticLayer((class_3883) (Object) this));
    }

    @Inject(method = "method_62604(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V", at = @At("TAIL"))
    private void blood$badge(class_11890 entity, class_10055 state, float tick, CallbackInfo ci) {
        // Matches by identity with field_1724; a null field_53337 means there is no name text to
        // prefix, so nothing is done.
        if (entity == class_310.method_1551().field_1724
                && DalvaVel.enabled("show_own_name_tag")
                && DalvaVel.enabled("tab_badges")
                && state.field_53337 != null) {
            // U+E000 is a Unicode private-use code point; it gets a class_11719.class_11721 style
            // built from dalvavel:badge.
            class_5250 prefix = class_2561.method_43470("\uE000")
                    .method_27694(style -> style.method_27704(
                            new class_11719.class_11721(class_2960.method_60654("dalvavel:badge"))));
            // Builds empty root, prefix, a space, then a method_27661 copy of the old text, and
            // replaces field_53337 with the result.
            state.field_53337 = class_2561.method_43473()
                    .method_10852(prefix).method_27693(" ").method_10852(state.field_53337.method_27661());
        }
    }

    @Inject(method = "method_23205", at = @At("TAIL"))
    private void blood$sleeve(class_4587 matrices, class_11659 consumers, int light,
                              class_2960 texture, class_630 arm, boolean sleeve, CallbackInfo ci) {
        // Returns early unless the sleeve flag and skin_layers are on, a player exists with
        // method_5767 false, and both arm options are on.
        if (!sleeve || !DalvaVel.enabled("skin_layers")) return;
        ClientConfig config = DalvaVel.config();
        class_746 player = class_310.method_1551().field_1724;
        if (player == null || player.method_5767()) return;
        if (!(config.enabled("skin_layers_arms") && config.enabled("skin_layers_first_person"))) return;
        class_591 model = (class_591) ((class_1007) (Object) this).method_4038();
        SkinMesh mesh = SkinLayers.mesh(texture, player.method_52814().comp_1629() == class_7920.field_41122);
        // Part index 2 is used when arm is model.field_3401, 3 for any other arm; the mesh comes
        // from the texture and whether comp_1629 equals field_41122.
        SkinLayers.submit(
                mesh, arm == model.field_3401 ? 2 : 3, arm,
                matrices, consumers, texture, light, class_4608.field_21444
        );
    }
}
