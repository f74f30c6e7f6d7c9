/*
 * Builds the text shown by each HUD module and draws those modules on screen. tick() recomputes
 * one string per enabled HUD module in Registry.MODULES on every fourth call, splits it on
 * newlines and caches the rows in lines. text(), width(), height() and render() only read that
 * cache, or the fixed PREVIEWS samples when preview is true. Click timestamps for the cps module
 * and the totem count are kept here and fed by mouseButton(), click() and totem(). The count item
 * is resolved once per configured key and shared with IconHud through countItemStack().
 */
package com.dalvavel.render;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.features.ClientFeatures;
import com.dalvavel.modules.Registry;
import com.dalvavel.performance.PerformanceManager;
import com.dalvavel.state.EffectFormat;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.UiPaint;
import com.dalvavel.ui.UiTypeface;
import com.dalvavel.ui.hudeditor.HudEditorScreen;
import com.dalvavel.ui.model.HudBounds;
import com.dalvavel.ui.model.KeyTiles;
import com.dalvavel.ui.model.MouseState;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3966;
import net.minecraft.class_640;
import net.minecraft.class_746;
import net.minecraft.class_7923;

/** Caches HUD text per module in tick(); rendering reads the cached lines. */
public final class HudRenderer {
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");
    /**
     * Cached output rows per module id, rewritten by tick(); an empty array means the module has
     * nothing to show, and render() skips it.
     */
    private final Map<String,String[]> lines = new HashMap<>();
    /**
     * Ring buffer of System.nanoTime stamps, 256 slots for each of buttons 0 and 1; heads holds
     * the next write index per button, and masking with & 255 keeps it in 0..255 even after the
     * int counter overflows to negative values.
     */
    private final long[][] presses = new long[2][256];
    private final int[] heads = new int[2];
    /**
     * countItemKey remembers which config key countItem and countItemStack were built from, so the
     * registry lookup repeats only when that key changes.
     */
    private int ticks, totems; private String countItemKey; private class_1792 countItem; private class_1799 countItemStack;
    private final MouseState mouseState = new MouseState();
    /**
     * mouseState sees every press and release, but a press counts toward CPS only when gameplay is
     * true.
     */
    public void mouseButton(int b, boolean pressed, boolean gameplay) { mouseState.update(b, pressed, gameplay); if (pressed && gameplay) click(b); }
    /**
     * Button indices outside 0..1 are ignored, and so are clicks while the cps module is disabled,
     * so the buffer stops filling when the module is off.
     */
    public void totem(){ totems++; } public void click(int b){ if(b<0||b>=2||!DalvaVel.config().enabled("cps"))return; presses[b][heads[b]++ & 255]=System.nanoTime(); }
    /**
     * Counts the stored stamps newer than one second by scanning all 256 slots; eight left clicks
     * in the last second give 8, and the result can never exceed 256.
     */
    private int cps(int b){ long cutoff=System.nanoTime()-1_000_000_000L; int n=0; for(long t:presses[b]) if(t>cutoff) n++; return n; }
    private static final String[] EMPTY = new String[0];
    /**
     * Sample text for preview mode, held in a mutable HashMap so the constructor can add the
     * ExtraHud samples to it.
     */
    private static final Map<String, String[]> PREVIEWS = new HashMap<>(Map.ofEntries(
            Map.entry("shield_status", new String[]{"Ready"}), Map.entry("fps", new String[]{"240 FPS"}), Map.entry("ping", new String[]{"42 ms"}),
            Map.entry("coordinates", new String[]{"XYZ  128.5 / 64.0 / -240.0"}), Map.entry("cps", new String[]{"8 / 6 CPS"}),
            Map.entry("keystrokes", new String[]{"[W]  A  S  D"}), Map.entry("armor", new String[]{"H:286  C:411  L:392  B:254"}),
            Map.entry("effects", new String[]{"Speed II  1:24", "Strength I  0:42", "Fire Resistance I  1:50"}),
            Map.entry("opponent_armor", new String[]{"H:286  C:411  L:392  B:254"}), Map.entry("compass", new String[]{"NORTH  -180°"}),
            Map.entry("clock", new String[]{"18:42:07"}), Map.entry("cooldown", new String[]{"Ender Pearl / 30% remaining"}),
            Map.entry("totems", new String[]{"Totems activated  2"}), Map.entry("counter", new String[]{"Totem of Undying  4"}),
            Map.entry("memory", new String[]{"Memory  824 / 4096 MiB"})
    ));

    public HudRenderer() {
        // ExtraHud samples are split into rows on newlines, and an id that matches a built-in
        // entry replaces it.
        ExtraHud.PREVIEWS.forEach((id, value) -> PREVIEWS.put(id, value.split("\n")));
    }

    public void tick(class_310 mc) {
        // Held-button state is dropped when mc.method_1569() is false or a screen is open, so a
        // button held at that moment is not left showing as pressed.
        if (!mc.method_1569() || mc.field_1755 != null) mouseState.clear();
        // With no player or no world, all session state is reset, including the totem count, and
        // nothing is computed.
        if (mc.field_1724 == null || mc.field_1687 == null) { EffectHud.clear(); mouseState.clear(); if (!lines.isEmpty()) lines.clear(); totems = 0; return; }
        // Text refreshes only when ticks is a multiple of 4, and ticks keeps counting, so the
        // multiple-of-20 check below falls on every fifth refresh.
        if (++ticks % 4 != 0) return; EffectHud.tick(mc); ClientConfig c=DalvaVel.config(); class_746 p=mc.field_1724;
        for (com.dalvavel.modules.Module m : Registry.MODULES) {
            // A disabled module loses its cached rows, so text() returns EMPTY for it.
            if (!m.hud()) continue; if (!c.enabled(m.id())) { lines.remove(m.id()); continue; }
            // Once cached, clock and memory are rebuilt only when ticks is divisible by 20.
            if ((m.id().equals("clock") || m.id().equals("memory")) && lines.containsKey(m.id()) && ticks % 20 != 0) continue;
            String s = switch (m.id()) {
                case "shield_status" -> ShieldHud.label(false);
                // Falls back to a placeholder when mc.method_1562() is null or holds no entry for
                // the player's method_5667().
                case "fps" -> mc.method_47599() + " FPS"; case "ping" -> { class_640 entry = mc.method_1562()==null?null:mc.method_1562().method_2871(p.method_5667()); yield entry==null?"Ping: —":entry.method_2959()+" ms"; }
                // Locale.ROOT keeps '.' as the decimal separator whatever the system locale,
                // giving e.g. 128.5.
                case "coordinates" -> String.format(Locale.ROOT,"XYZ  %.1f / %.1f / %.1f",p.method_23317(),p.method_23318(),p.method_23321());
                case "cps" -> cps(0)+" / "+cps(1)+" CPS";
                // While a screen is open all four keys show unbracketed; otherwise each held key
                // is bracketed, so W and D held give "[W]  A   S  [D]".
                case "keystrokes" -> mc.field_1755==null ? ((mc.field_1690.field_1894.method_1434()?"[W]":" W ")+" "+(mc.field_1690.field_1913.method_1434()?"[A]":" A ")+" "+(mc.field_1690.field_1881.method_1434()?"[S]":" S ")+" "+(mc.field_1690.field_1849.method_1434()?"[D]":" D ")) : "W  A  S  D";
                case "armor" -> armor(p.method_6118(class_1304.field_6169),"H")+"  "+armor(p.method_6118(class_1304.field_6174),"C")+"  "+armor(p.method_6118(class_1304.field_6172),"L")+"  "+armor(p.method_6118(class_1304.field_6166),"B");
                // The n++ check stops after effects_rows entries: a value of 3 allows entries 0, 1
                // and 2, and 0 or less yields an empty string, which becomes no rows below; the
                // level shown is method_5578() plus 1.
                case "effects" -> { StringBuilder out=new StringBuilder(); int n=0; for (class_1293 e:p.method_6026()) { if(n++ >= (int)c.number("effects_rows")) break; if(!out.isEmpty()) out.append('\n'); out.append(e.method_5579().comp_349().method_5560().getString()).append(' ').append(EffectFormat.level(e.method_5578()+1)).append("  ").append(EffectFormat.time(e.method_5584(),e.method_48559())); } yield out.toString(); }
                case "opponent_armor" -> ClientFeatures.opponentLines();
                // The value from method_36454() is passed through class_3532.method_15393 and
                // rounded to whole degrees.
                case "compass" -> p.method_5735().method_15434().toUpperCase(Locale.ROOT)+"  "+Math.round(class_3532.method_15393(p.method_36454()))+"°";
                case "clock" -> LocalTime.now().format(CLOCK); case "totems" -> "Totems activated  "+totems;
                // A positive fraction is shown as a percentage, so 0.304 becomes "30% remaining";
                // zero or less reads "Ready".
                case "cooldown" -> { class_1799 stack=countItemStack(c); float v=p.method_7357().method_7905(stack,0.0f); yield stack.method_7909().method_63680().getString()+" / "+(v>0?Math.round(v*100)+"% remaining":"Ready"); }
                // Sums stack sizes over every inventory slot whose stack matches the configured
                // item.
                case "counter" -> { class_1792 item=countItem(c); int count=0; for(int i=0;i<p.method_31548().method_5439();i++){class_1799 stack=p.method_31548().method_5438(i); if(stack.method_31574(item)) count+=stack.method_7947();} yield item.method_63680().getString()+"  "+count; }
                // Used heap is total minus free, and both figures are divided by 1048576 with
                // integer truncation to give MiB.
                case "memory" -> { Runtime rt=Runtime.getRuntime(); yield "Memory  "+((rt.totalMemory()-rt.freeMemory())/1048576)+" / "+(rt.maxMemory()/1048576)+" MiB"; }
                // Any other id must be supplied by ExtraHud; a null sample throws with the module
                // id in the message instead of being cached.
                default -> Objects.requireNonNull(ExtraHud.sample(m.id(), mc), "Missing HUD source: "+m.id());
            };
            // An empty string is stored as zero rows, because "".split("\n") would return one
            // empty row.
            lines.put(m.id(), s.isEmpty()?new String[0]:s.split("\n")); }
    }

    /**
     * The item and its single-item stack are rebuilt only when the count_item text differs from
     * the last key seen.
     */
    public class_1792 countItem(ClientConfig c) { String key=c.text("count_item"); if(!key.equals(countItemKey)){ countItemKey=key; countItem=class_7923.field_41178.method_63535(class_2960.method_60654(key)); countItemStack=new class_1799(countItem);} return countItem; }
    /**
     * Calls countItem first so the returned stack matches the current config.
     */
    public class_1799 countItemStack(ClientConfig c) { countItem(c); return countItemStack; }
    private static boolean low(class_1799 s){return s.method_7963()&&(double)(s.method_7936()-s.method_7919())/s.method_7936()<0.15;}
    /**
     * An empty slot shows a dash; when method_7963() holds it shows method_7936() minus
     * method_7919(), e.g. 363 - 77 = 286; otherwise it shows ∞.
     */
    private static String armor(class_1799 s,String label){return label+":"+(s.method_7960()?"—":s.method_7963()?String.valueOf(s.method_7936()-s.method_7919()):"∞");}
    /**
     * shield_status is always read live from ShieldHud, in preview too; other ids come from the
     * tick cache or PREVIEWS, with EMPTY for unknown ids.
     */
    public String[] text(String id,boolean preview){ if(id.equals("shield_status")){ String value=ShieldHud.label(preview); return value.isEmpty()?EMPTY:new String[]{value}; } return !preview?lines.getOrDefault(id,EMPTY):PREVIEWS.getOrDefault(id,EMPTY); }
    /**
     * Shield, icon layouts and keystroke tiles have fixed sizes; only plain text is measured.
     */
    public int width(String id,boolean preview){ if(id.equals("shield_status"))return ShieldHud.width(preview); if(IconHud.handles(id)&&DalvaVel.config().style(id).icons)return IconHud.width(id,preview);
        if(id.equals("keystrokes"))return KeyTiles.WIDTH;
        class_327 f=class_310.method_1551().field_1772;
        String[] lines=text(id,preview);
        // The widest row plus 18 pixels of padding, with a floor of 24: a 40-pixel row gives 58
        // and a 3-pixel row gives 24.
        int widest=PerformanceManager.hudTextCache().maxLineWidth(lines,UiTypeface.softFont(),f,s->UiTypeface.width(f,s));
        return Math.max(24,widest+18); }
    /**
     * Rows are 12 pixels apart plus 8 of padding, minimum 20, so three effect rows give 44 and one
     * row gives 20.
     */
    public int height(String id,boolean preview){ if(id.equals("shield_status"))return 30; if(IconHud.handles(id)&&DalvaVel.config().style(id).icons)return IconHud.height(id,preview); return id.equals("keystrokes")?KeyTiles.HEIGHT:Math.max(20,text(id,preview).length*12+8); }
    /**
     * x(), y() and scale() each rebuild these bounds, so every call measures the module again.
     */
    private HudBounds bounds(String id,int sw,int sh,boolean preview){ ClientConfig.Layout l=DalvaVel.config().hud.get(id); return HudBounds.fit(width(id,preview),height(id,preview),sw,sh,l.scale,l.x,l.y); }
    public int x(String id,int sw,int sh,boolean preview){ return bounds(id,sw,sh,preview).x(); }
    public int y(String id,int sw,int sh,boolean preview){ return bounds(id,sw,sh,preview).y(); }
    public double scale(String id,int sw,int sh,boolean preview){ return bounds(id,sw,sh,preview).scale(); }
    public void render(class_332 d,boolean preview) { render(d,preview,d.method_51421(),d.method_51443()); }
    public void render(class_332 d,boolean preview,int sw,int sh) {
        // Outside preview nothing is drawn without a player, when mc.field_1690.field_1842 is set,
        // or while a HudEditorScreen is open.
        class_310 mc=class_310.method_1551(); if(!preview&&(mc.field_1724==null||mc.field_1690.field_1842||mc.field_1755 instanceof HudEditorScreen)) return; ClientConfig c=DalvaVel.config(); Theme t=DalvaVel.theme();
        // A disabled module is still drawn in preview if it is the one selected in an open
        // HudEditorScreen; each module is translated and scaled inside its own push/pop pair, so
        // every branch below must pop before the next module.
        for(com.dalvavel.modules.Module m:Registry.MODULES){ if(!m.hud()||(!c.enabled(m.id())&&(!preview||!(mc.field_1755 instanceof HudEditorScreen editor)||!m.id().equals(editor.selectedId()))))continue; String[] text=text(m.id(),preview); if(text.length==0)continue; ClientConfig.Layout l=c.hud.get(m.id()); int w=width(m.id(),preview),h=height(m.id(),preview); HudBounds bounds=HudBounds.fit(w,h,sw,sh,l.scale,l.x,l.y); d.method_51448().pushMatrix(); d.method_51448().translate(bounds.x(),bounds.y()); d.method_51448().scale((float)bounds.scale(),(float)bounds.scale());
            // Keystrokes draws its own tiles and background, so it pops here and skips the card.
            if (m.id().equals("keystrokes")) { KeystrokesHud.draw(d,preview,l.background,l.opacity,mouseState); d.method_51448().popMatrix(); continue; }
            // Colour is muted for a disabled module in preview, the warning colour for durability,
            // and otherwise the module's accent with theme text as the default; opacity is applied
            // last.
            if(l.background)UiPaint.card(d,0,0,w,h,Theme.alpha(t.panel(),l.opacity*.92),Theme.alpha(t.border(),l.opacity*.7)); int color=Theme.alpha(preview&&!c.enabled(m.id())?t.muted():m.id().equals("durability")?t.warning():c.accent(m.id(),t.text()),l.opacity);
            // Plain rows start 5 pixels down at x 6 and step by 12, matching height(); outside
            // preview ExtraHud may recolour each row by its index.
            if(m.id().equals("shield_status")){ ShieldHud.draw(d,preview); } else if(IconHud.handles(m.id())&&c.style(m.id()).icons) IconHud.draw(d,m.id(),preview,text,color); else { int row=5,index=0; for(String s:text){ int lineColor=preview?color:Theme.alpha(ExtraHud.color(m.id(),index,color),l.opacity); UiTypeface.label(d,mc.field_1772,s,6,row,lineColor); row+=12; index++; } }
            d.method_51448().popMatrix(); }
    }

    public static void crosshair(class_332 d) {
        // Needs no HudRenderer state, and returns early unless crosshair is enabled, a player
        // exists, field_1842 is unset, method_31044().method_31034() holds and the player fails
        // method_7325().
        class_310 mc=class_310.method_1551(); ClientConfig c=DalvaVel.config(); if(!c.enabled("crosshair")||mc.field_1724==null||mc.field_1690.field_1842||!mc.field_1690.method_31044().method_31034()||mc.field_1724.method_7325())return;
        // Only a class_3966 hit can switch to the target pattern; CrosshairPattern decides using
        // the setting, the configured target list and whether the entity is a class_1657 or a
        // class_1308.
        boolean target=false; if(mc.field_1765 instanceof class_3966 hit)target=com.dalvavel.config.CrosshairPattern.target(c.enabled("crosshair_change_target"),c.text("crosshair_targets"),hit.method_17782() instanceof class_1657,hit.method_17782() instanceof class_1308);
        // Centred at half the screen width and height.
        CrosshairArt.draw(d,target?c.crosshair.target:c.crosshair.normal,d.method_51421()/2,d.method_51443()/2,c.number("crosshair_scale"),CrosshairArt.color(target),c.enabled("crosshair_outline"));
    }
}
