/*
 * Lets the user set the host for the optional presence service and opt in or out. The text field
 * is filled from the service's stored preferences. Each action passes the field text and an opt-in
 * flag to service.configure. Any exception's message replaces the status text shown in the header
 * and near the bottom. Opting in first goes through a confirmation screen, and only a positive
 * answer calls configure with true.
 */
package com.dalvavel.ui.settings;

import com.dalvavel.DalvaVel;
import com.dalvavel.presence.PresenceClient;
import com.dalvavel.ui.BloodConfirmScreen;
import com.dalvavel.ui.BloodEditBox;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.UiTypeface;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

/** User-controlled optional HTTPS service. */
public final class PresenceScreen extends BloodScreen {
    /**
     * message is empty until an action runs. While it is empty the header shows a fixed subtitle
     * instead.
     */
    private class_342 endpoint; private String message = "";
    public PresenceScreen(class_437 parent) { super("Blood presence", parent); }
    @Override protected void method_25426() {
        // The column is at most 420 px wide, leaves 24 px on each side on narrow windows, and is
        // centred.
        int w = Math.min(420, field_22789 - 48), x = (field_22789 - w) / 2, y = 75;
        PresenceClient service = DalvaVel.presence();
        endpoint = method_37063(new BloodEditBox(field_22793, x, y, w, 22, class_2561.method_43470("Hosted HTTPS presence origin")));
        // The field holds up to 200 characters and starts with the endpoint the service already
        // has stored.
        endpoint.method_47404(class_2561.method_43470("https://your-presence-host.example")); endpoint.method_1880(200); endpoint.method_1852(service.preferences().endpoint()); y += 29;
        // Saves the endpoint with presence left off. Any failure from configure is shown as the
        // message instead.
        button(x, y, w, 22, "Save endpoint · stay offline", () -> { try { service.configure(endpoint.method_1882(), false); message = "Saved. Presence is off until you explicitly opt in."; } catch (Exception e) { message = e.getMessage(); } }, false); y += 27;
        // Whatever the answer, the callback switches back to this screen. Reopening it runs
        // method_25426 again, so the field is reloaded from the stored preferences.
        // configure(true) runs only when agree is true.
        button(x, y, w, 22, "Opt in · badges, skins + cosmetics", () -> field_22787.method_1507(new BloodConfirmScreen(agree -> { if (agree) { try { service.configure(endpoint.method_1882(), true); message = "Opted in. Online = verified; offline-mode = unverified."; } catch (Exception e) { message = e.getMessage(); } } field_22787.method_1507(this); }, class_2561.method_43470("Enable optional Blood presence?"), class_2561.method_43470("Your chosen host receives UUID, player name, IP and queried tab UUIDs. Other Blood participants automatically see your tab badge, equipped cosmetics and equipped imported skin, and you see theirs. Online accounts prove identity through Mojang; standard offline-mode accounts use a device-signed unverified lane. Access tokens never go to your presence host. Opt out anytime."))), true); y += 27;
        // Makes the same configure(..., false) call as the save button. It differs only in the
        // message shown afterwards.
        button(x, y, w, 22, "Opt out · clear badges + appearances", () -> { try { service.configure(endpoint.method_1882(), false); message = "Opted out; lease revoked or expires within 75 seconds."; } catch (Exception e) { message = e.getMessage(); } }, false); y += 27;
        button(x, field_22790 - 35, w, 22, "Back", this::method_25419, false);
    }
    /**
     * x uses the same width formula as method_25426, so the labels line up with the buttons. The
     * two explanatory lines are drawn only when the window is at least 320 px tall. The service
     * status and message are drawn at height - 63 and height - 49, above the Back button, once it
     * is at least 300 px tall.
     */
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) { method_25420(context, mouseX, mouseY, deltaTicks); header(context, message.isEmpty() ? "Optional HTTPS service / not preconfigured" : message); super.method_25394(context, mouseX, mouseY, deltaTicks); int x = (field_22789 - Math.min(420, field_22789 - 48)) / 2, y = field_22790 - 63; if (field_22790 >= 320) { UiTypeface.label(context, field_22793, "Blood users automatically see each other’s equipped appearance.", x, 54, DalvaVel.theme().muted()); if (field_22790 >= 300) UiTypeface.label(context, field_22793, "No raw Minecraft server addresses or access tokens are sent to that host.", x, 64, DalvaVel.theme().muted()); } if (field_22790 >= 300) UiTypeface.label(context, field_22793, UiTypeface.cut(field_22793, DalvaVel.presence().status(), field_22789 - 48), x, y, DalvaVel.theme().muted()); if (field_22790 >= 300) UiTypeface.label(context, field_22793, UiTypeface.cut(field_22793, message, field_22789 - 48), x, y + 14, DalvaVel.theme().text()); }
}
