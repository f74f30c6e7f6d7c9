/*
 * Draws the icon-style layouts for a fixed set of HUD ids and reports their sizes, which
 * HudRenderer uses in place of text measuring when a module's icons style is on. Shield and
 * effects drawing is handed to ShieldHud and EffectHud. The armor ids draw four slot items with
 * numbers underneath, and each other id draws one item icon with a short label beside it. Preview
 * mode shows fixed demo icons and values in place of the player's inventory.
 */
package com.dalvavel.render;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.features.ClientFeatures;
import com.dalvavel.ui.ModuleIcons;
import com.dalvavel.ui.UiTypeface;

import java.util.Set;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;

public final class IconHud {
    /**
     * Single-item stacks used only as icons, built once and shared.
     */
    private static final class_1799 POTION_STACK = new class_1799(class_1802.field_8436), ARROW_STACK = new class_1799(class_1802.field_8107),
            BLOCK_STACK = new class_1799(class_1802.field_20390), TOTEM_STACK = new class_1799(class_1802.field_8288), SWORD_STACK = new class_1799(class_1802.field_8802);
    private static final Set<String> IDS = Set.of("shield_status","armor","opponent_armor","effects","counter","cooldown","held_item","potion_counter","arrow_counter","block_counter","totems");
    public static boolean handles(String id){return IDS.contains(id);}
    public static int width(String id){return width(id,false);}
    /**
     * Armor rows need 124 pixels for four columns placed 30 apart from x 7; single-icon layouts
     * use 116.
     */
    public static int width(String id,boolean preview){return id.equals("shield_status")?ShieldHud.width(preview):id.equals("effects")?EffectHud.width(preview):armor(id)?124:116;}
    public static int height(String id,boolean preview){return id.equals("effects")?EffectHud.height(preview):armor(id)?38:30;}
    private static boolean armor(String id){return id.equals("armor")||id.equals("opponent_armor");}
    /**
     * Labels follow the same rule as HudRenderer.armor, but without the slot letter.
     */
    private static void drawArmor(class_332 d,class_1657 owner,int color){class_327 f=class_310.method_1551().field_1772; class_1304[] slots={class_1304.field_6169,class_1304.field_6174,class_1304.field_6172,class_1304.field_6166}; for(int i=0;i<4;i++){class_1799 stack=owner.method_6118(slots[i]);int x=7+i*30;d.method_51427(stack,x,4);String n=stack.method_7960()?"—":stack.method_7963()?String.valueOf(stack.method_7936()-stack.method_7919()):"∞";UiTypeface.label(d,f,n,x,24,color);} }
    public static void draw(class_332 d,String id,boolean preview,String[] values,int color){class_310 mc=class_310.method_1551();class_746 p=mc.field_1724;class_327 f=mc.field_1772;ClientConfig c=DalvaVel.config();
        // In preview, armor draws diamond icons by id with fixed numbers and other ids draw an
        // item chosen by id with a fixed label; outside preview, opponent_armor draws nothing when
        // ClientFeatures.opponent() is null.
        if(id.equals("shield_status"))ShieldHud.draw(d,preview);else if(id.equals("effects"))EffectHud.draw(d,preview,color); else if(armor(id)){if(preview){String[] demo={"diamond_helmet","diamond_chestplate","diamond_leggings","diamond_boots"};int[] durability={286,411,392,254};for(int i=0;i<4;i++){ModuleIcons.drawItemIcon(d,"minecraft:"+demo[i],7+i*30,4,16);UiTypeface.label(d,f,String.valueOf(durability[i]),7+i*30,24,color);}}else{class_1657 owner=id.equals("armor")?p:ClientFeatures.opponent();if(owner!=null)drawArmor(d,owner,color);}} else if(preview){String item=switch(id){case"held_item"->"minecraft:diamond_sword";case"counter","cooldown"->c.text("count_item");case"potion_counter"->"minecraft:splash_potion";case"arrow_counter"->"minecraft:arrow";case"block_counter"->"minecraft:bricks";default->"minecraft:totem_of_undying";};ModuleIcons.drawItemIcon(d,item,7,6,16);UiTypeface.label(d,f,id.equals("held_item")?"x1 / 1500":id.equals("cooldown")?"30% left":id.equals("totems")?"2 activated":"x4",31,11,color);}
        else {class_1799 s;String info="";if(id.equals("held_item")){s=preview?SWORD_STACK:p.method_6047();info=s.method_7960()?"Empty":"x"+s.method_7947()+(s.method_7963()?" / "+(s.method_7936()-s.method_7919()):"");}else if(id.equals("counter")||id.equals("cooldown")){s=DalvaVel.hud().countItemStack(c);if(id.equals("cooldown")){float v=preview?.3f:p.method_7357().method_7905(s,0);info=v>0?Math.round(v*100)+"% left":"Ready";} else {int n=0;if(!preview)for(int i=0;i<p.method_31548().method_5439();i++){class_1799 k=p.method_31548().method_5438(i);if(k.method_7909()==s.method_7909())n+=k.method_7947();}info="x"+(preview?4:n);}}else{s=switch(id){case"potion_counter"->POTION_STACK;case"arrow_counter"->ARROW_STACK;case"block_counter"->BLOCK_STACK;default->TOTEM_STACK;};if(id.equals("totems")){String all=String.join(" ",values);info=all.replaceAll("[^0-9]","")+" activated";}else{int n=0;if(!preview)for(int i=0;i<p.method_31548().method_5439();i++){class_1799 k=p.method_31548().method_5438(i);boolean matches=switch(id){case"potion_counter"->k.method_31574(class_1802.field_8574)||k.method_31574(class_1802.field_8436)||k.method_31574(class_1802.field_8150);case"arrow_counter"->k.method_31574(class_1802.field_8107)||k.method_31574(class_1802.field_8087)||k.method_31574(class_1802.field_8236);case"block_counter"->k.method_7909() instanceof class_1747;default->false;};if(matches)n+=k.method_7947();}info="x"+(preview?32:n);} }
        // The icon sits at 7,6 and the label at 31,11, the same positions the preview uses.
        d.method_51427(s,7,6);UiTypeface.label(d,f,info,31,11,color);}}
}
