/*
 * Shows the player's own skin and saved outfit on the avatar, with only a back button; a null
 * design means no try-on design overrides the saved hat or cape.
 */
package com.dalvavel.ui.cosmetics;

import com.dalvavel.ui.BloodButton;
import com.dalvavel.ui.BloodScreen;

import net.minecraft.class_332;
import net.minecraft.class_437;

public final class CosmeticPlayerPreviewScreen extends BloodScreen {
    public CosmeticPlayerPreviewScreen(class_437 parent) {
        super("Your outfit", parent);
    }

    @Override
    protected void method_25426() {
        button(field_22789 - 43, 16, 26, 26, "Back", this::method_25419, false).kind(BloodButton.Kind.ICON).icon("back");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        method_25420(context, mouseX, mouseY, deltaTicks);
        header(context, "Your own skin and equipped outfit · available without joining a world");
        MenuAvatar.draw(context, 24, 56, field_22789 - 24, field_22790 - 22, mouseX, mouseY, null, false);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }

    /**
     * Returning false keeps the game from pausing while this screen is open.
     */
    @Override
    public boolean method_25421() {
        return false;
    }
}
