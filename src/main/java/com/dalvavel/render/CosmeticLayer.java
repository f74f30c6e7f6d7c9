/*
 * Draws equipped cosmetic meshes onto player models as a layer attached to a parent renderer. For
 * each render state it picks whose look applies: the local config for the local player, the
 * presence service's Appearance for other players, or a menu preview design. It then gates on the
 * cosmetics setting, render flags and range. Designs resolved per slot are drawn by draw, which
 * places each mesh part between the model's body and head parts. Companion meshes are built per
 * animation step and kept in a 64-entry least-recently-used cache, and ownsCape applies the same
 * source rules to report whether a cosmetic cape is worn.
 */
package com.dalvavel.render;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.cosmetics.CosmeticCatalog;
import com.dalvavel.cosmetics.CosmeticMesh;
import com.dalvavel.presence.PresenceClient;
import com.dalvavel.ui.cosmetics.MenuAvatar;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1304;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_922;
import net.minecraft.class_9334;

import org.joml.Quaternionf;

public final class CosmeticLayer extends class_3887<class_10055, class_591> {
	/**
	 * Texture locations keyed by part texture id, built on first use and shared by every layer
	 * instance.
	 */
	private static final Map<String, class_2960> TEXTURES = new HashMap<>();
	/**
	 * Access-ordered map (third argument true) whose removeEldestEntry drops the least recently
	 * read entry once a 65th is added, bounding the pet meshes held per layer.
	 */
	private final Map<String, CosmeticMesh.Part> petCache = new LinkedHashMap<>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, CosmeticMesh.Part> eldest) {
			return size() > 64;
		}
	};

	public CosmeticLayer(class_3883<class_10055, class_591> parent) {
		super(parent);
	}

	/**
	 * Resolves the state's field_53528 id in field_1687; null when field_1687 is absent or the
	 * entity is not a class_742.
	 */
	private static class_742 playerFor(class_10055 state) {
		class_310 mc = class_310.method_1551();
		if (mc.field_1687 == null) return null;
		return mc.field_1687.method_8469(state.field_53528) instanceof class_742 player ? player : null;
	}

	/**
	 * Checks run in order: a skin-only preview or a preview of a cape design returns true before
	 * any setting is read. Otherwise cosmetics_enabled must be on. The local player then needs an
	 * equippable CAPE-slot design in cosmetic_cape, and another player needs a presence Appearance
	 * with cosmetics on and a cape that remoteEquipped accepts for that player's UUID.
	 */
	public static boolean ownsCape(class_10055 state) {
		if (state instanceof MenuAvatar.PreviewState preview && preview.skinOnly) return true;
		if (state instanceof MenuAvatar.PreviewState preview && preview.design != null && preview.design.slot() == CosmeticCatalog.Slot.CAPE) return true;
		if (!DalvaVel.enabled("cosmetics_enabled")) return false;
		class_746 local = class_310.method_1551().field_1724;
		if (local != null && state.field_53528 == local.method_5628()) {
			CosmeticCatalog.Design cape = CosmeticCatalog.equipped(DalvaVel.config().text("cosmetic_cape"));
			return cape != null && cape.slot() == CosmeticCatalog.Slot.CAPE && CosmeticCatalog.canEquip(cape);
		}
		class_742 player = playerFor(state);
		if (player == null || DalvaVel.presence() == null) return false;
		PresenceClient.Appearance remote = DalvaVel.presence().appearance(player.method_5667());
		return remote != null && remote.cosmeticsEnabled() && CosmeticCatalog.remoteEquipped(remote.cape(), CosmeticCatalog.Slot.CAPE, player.method_5667()) != null;
	}

	@Override
	public void method_4199(class_4587 poseStack, class_11659 bufferSource, int packedLight, class_10055 state, float yRot, float xRot) {
		// Skin-only previews draw no cosmetics at all.
		if (state instanceof MenuAvatar.PreviewState preview && preview.skinOnly) return;
		class_746 local = class_310.method_1551().field_1724;
		boolean isPreview = state instanceof MenuAvatar.PreviewState;
		class_742 player = isPreview ? null : playerFor(state);
		boolean localPlayer = local != null && state.field_53528 == local.method_5628();
		// Falls back to the local player when the entity lookup fails but the id matches, so the
		// local player still gets a UUID.
		if (player == null && localPlayer) {
			player = local;
		}
		UUID remoteUuid = player == null ? null : player.method_5667();
		// A remote Appearance is fetched only for a non-preview state of another player with a
		// known UUID; for previews and the local player remote stays null, and that null later
		// selects the local config as the source of every setting.
		PresenceClient.Appearance remote = isPreview || localPlayer || remoteUuid == null || DalvaVel.presence() == null ? null : DalvaVel.presence().appearance(remoteUuid);
		if (!isPreview && !DalvaVel.enabled("cosmetics_enabled")) return;
		// Other players are drawn only when the presence service returned an Appearance for them.
		if (!isPreview && (local == null || (!localPlayer && remote == null))) return;
		if (state.field_53333 || state.field_53542 || remote != null && !remote.cosmeticsEnabled()) return;
		ClientConfig config = DalvaVel.config();
		double range = config.number("cosmetic_range");
		// field_53332 is compared with the squared range, so e.g. a cosmetic_range of 32 skips
		// states above 1024.
		if (state.field_53332 > range * range) return;
		boolean animations = remote == null ? config.enabled("cosmetic_animations") : remote.animations();
		// The local reduced_motion setting turns animation off for every player, remote ones
		// included.
		animations &= !config.enabled("reduced_motion");
		boolean crowFlights = remote == null ? config.enabled("cosmetic_crow_flights") : remote.crowFlights();
		boolean crowHead = remote == null ? config.enabled("cosmetic_crow_head") : remote.crowHead();
		boolean rightSide = remote == null ? config.text("cosmetic_side").equals("Right") : remote.side().equals("Right");
		double scale = remote == null ? config.number("cosmetic_scale") : remote.scale();
		// field_53328 is divided by 20, so 40 gives time 2.0.
		double time = state.field_53328 / 20.0;
		class_591 model = method_17165();
		model.method_62110(state);
		int overlay = class_922.method_23622(state, 0.0f);
		// Every early return sits above this push, so the matching pop at the end always runs.
		poseStack.method_22903();
		model.method_63512().method_22703(poseStack);
		CosmeticCatalog.Design hat = remote == null ? CosmeticCatalog.equipped(config.text("cosmetic_hat")) : CosmeticCatalog.remoteEquipped(remote.hat(), CosmeticCatalog.Slot.HAT, remoteUuid);
		CosmeticCatalog.Design horns = remote == null ? CosmeticCatalog.equipped(config.text("cosmetic_horns")) : CosmeticCatalog.remoteEquipped(remote.horns(), CosmeticCatalog.Slot.HORNS, remoteUuid);
		CosmeticCatalog.Design cape = remote == null ? CosmeticCatalog.equipped(config.text("cosmetic_cape")) : CosmeticCatalog.remoteEquipped(remote.cape(), CosmeticCatalog.Slot.CAPE, remoteUuid);
		CosmeticCatalog.Design companion = remote == null ? CosmeticCatalog.equipped(config.text("cosmetic_companion")) : CosmeticCatalog.remoteEquipped(remote.companion(), CosmeticCatalog.Slot.COMPANION, remoteUuid);
		CosmeticCatalog.Design accessory = remote == null ? CosmeticCatalog.equipped(config.text("cosmetic_accessory")) : CosmeticCatalog.remoteEquipped(remote.accessory(), CosmeticCatalog.Slot.ACCESSORY, remoteUuid);
		CosmeticCatalog.Design outfit = remote == null ? CosmeticCatalog.equipped(config.text("cosmetic_outfit")) : CosmeticCatalog.remoteEquipped(remote.outfit(), CosmeticCatalog.Slot.OUTFIT, remoteUuid);
		// A preview with cosmetics disabled shows only the previewed design, because the equipped
		// designs are cleared here and the preview design is set afterwards.
		if (isPreview && !DalvaVel.enabled("cosmetics_enabled")) {
			hat = null;
			horns = null;
			cape = null;
			companion = null;
			accessory = null;
			outfit = null;
		}
		// The previewed design replaces whatever is equipped in its own slot.
		if (isPreview) {
			CosmeticCatalog.Design previewDesign = ((MenuAvatar.PreviewState) state).design;
			if (previewDesign != null) {
				switch (previewDesign.slot()) {
					case HAT -> hat = previewDesign;
					case HORNS -> horns = previewDesign;
					case CAPE -> cape = previewDesign;
					case COMPANION -> companion = previewDesign;
					case ACCESSORY -> accessory = previewDesign;
					case OUTFIT -> outfit = previewDesign;
					default -> {}
				}
			}
		}
		// The hat's name feeds the companion profile, so a pet is rebuilt when the hat changes;
		// "None" stands for no hat.
		String hatId = hat == null ? "None" : hat.name();
		if (hat != null) draw(CosmeticMesh.head(hat.id(), time, animations), model.field_3398, model.field_3398, poseStack, bufferSource, packedLight, overlay);
		if (horns != null) draw(CosmeticMesh.head(horns.id()), model.field_3398, model.field_3398, poseStack, bufferSource, packedLight, overlay);
		if (outfit != null) {
			draw(CosmeticMesh.head(outfit.id()), model.field_3398, model.field_3398, poseStack, bufferSource, packedLight, overlay);
			draw(CosmeticMesh.outfitBody(outfit.id()), model.field_3391, model.field_3391, poseStack, bufferSource, packedLight, overlay);
		}
		// The elytra check is skipped for previews and when no player entity was found.
		boolean elytra = !isPreview && player != null && player.method_6118(class_1304.field_6174).method_57826(class_9334.field_54197);
		if (cape != null && !state.field_53411 && !elytra) draw(CosmeticMesh.nativeCape(cape.id(), time, state.field_53536, state.field_53537, state.field_53538, state.field_53410, animations), model.field_3391, model.field_3391, poseStack, bufferSource, packedLight, overlay);
		if (accessory != null) draw(CosmeticMesh.accessory(accessory.id(), time, animations), model.field_3391, model.field_3391, poseStack, bufferSource, packedLight, overlay);
		if (companion != null) {
			// Quantizes time into 1/30 steps so animated pets reuse a cached mesh within a step;
			// with animation off the bucket is always 0, leaving one entry per profile.
			long bucket = animations ? (long) (time * 30.0) : 0;
			String profile = companion.id() + "/" + animations + "/" + crowFlights + "/" + crowHead + "/" + rightSide + "/" + hatId + "/" + (horns != null) + "/" + scale;
			// The key joins the owner (preview, or the UUID text, which reads "null" when there is
			// none), the bucket and every setting passed to scaledPet, so any change selects a
			// different mesh.
			String key = (isPreview ? "preview" : String.valueOf(remoteUuid)) + "/" + bucket + "/" + profile;
			CosmeticMesh.Part pet = petCache.get(key);
			if (pet == null) {
				// Passes bucket / 30.0 rather than time so the mesh matches its key, e.g. time
				// 2.05 gives bucket 61 and mesh time 2.0333.
				pet = CosmeticMesh.scaledPet(companion.id(), animations ? bucket / 30.0 : 0.0, animations, crowFlights, crowHead, rightSide, hatId, horns != null, scale);
				petCache.put(key, pet);
			}
			// Pets blend between body and head by the part's headBlend.
			draw(pet, model.field_3391, model.field_3398, poseStack, bufferSource, packedLight, overlay);
		}
		poseStack.method_22909();
	}

	/**
	 * Places one mesh part between two model parts: headBlend 0 follows body, 1 follows head and
	 * 0.5 sits halfway.
	 */
	private static void draw(CosmeticMesh.Part part, class_630 body, class_630 head, class_4587 poseStack, class_11659 bufferSource, int packedLight, int overlay) {
		// Empty parts return before the push, so the pose stack stays balanced.
		if (part.vertices().isEmpty()) return;
		poseStack.method_22903();
		float blend = (float) part.headBlend();
		float x = body.field_3657 + (head.field_3657 - body.field_3657) * blend;
		float y = body.field_3656 + (head.field_3656 - body.field_3656) * blend;
		float z = body.field_3655 + (head.field_3655 - body.field_3655) * blend;
		// Part offsets are scaled by 1/16 before the translation.
		poseStack.method_46416(x / 16f, y / 16f, z / 16f);
		// Builds a ZYX rotation from each part's three angle fields and slerps from the body's
		// rotation to the head's by the same blend.
		Quaternionf rotation = new Quaternionf().rotationZYX(body.field_3674, body.field_3675, body.field_3654).slerp(new Quaternionf().rotationZYX(head.field_3674, head.field_3675, head.field_3654), blend);
		poseStack.method_22907(rotation);
		// Maps texture id x to dalvavel:textures/cosmetics/x.png once, then reuses that location.
		class_2960 texture = TEXTURES.computeIfAbsent(part.texture(), id -> class_2960.method_60654("dalvavel:textures/cosmetics/" + id + ".png"));
		bufferSource.method_73483(poseStack, class_12249.method_75994(texture), (pose, buffer) -> {
			// Writes every vertex with its color, UV, the shared overlay and packedLight, and its
			// normal, transforming position and normal by the current pose.
			for (CosmeticMesh.Vertex vertex : part.vertices()) {
				buffer.method_56824(pose, vertex.x(), vertex.y(), vertex.z())
						.method_39415(vertex.color())
						.method_22913(vertex.u(), vertex.v())
						.method_22922(overlay)
						.method_60803(packedLight)
						.method_60831(pose, vertex.nx(), vertex.ny(), vertex.nz());
			}
		});
		poseStack.method_22909();
	}
}
