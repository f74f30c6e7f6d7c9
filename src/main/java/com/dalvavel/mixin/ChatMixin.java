/*
 * Wraps method_1815 to prefix chat entries with a time and to fold a repeated message into one
 * entry ending in "[xN]". When ChatFold reports a repeat, the entries the previous copy added to
 * field_2064 are removed before the new text is passed on, and blood$previousLines then records
 * how many entries the new one added. method_44813 and method_1808 reset the fold and that count.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.state.ChatFold;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_303;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public abstract class ChatMixin {
    @Shadow @Final private List<class_303.class_7590> field_2064;
    @Unique private ChatFold blood$fold;
    /**
     * Weak keys: a message object keeps the time it was first shown if it passes through again,
     * and its entry can go once nothing else refers to it.
     */
    @Unique private Map<class_303, String> blood$times;
    /**
     * Number of field_2064 entries at the head counted as the last shown message's, used to remove
     * them on a repeat.
     */
    @Unique private int blood$previousLines;
    @Unique private static final DateTimeFormatter blood$clock = DateTimeFormatter.ofPattern("HH:mm:ss");

    /**
     * Creates the fold and map on first use; every entry point calls it before touching them.
     */
    @Unique private void blood$ensure() {
        if (blood$fold == null) blood$fold = new ChatFold();
        if (blood$times == null) blood$times = new WeakHashMap<>();
    }

    @Inject(method = {"method_44813", "method_1808"}, at = @At("HEAD"))
    private void blood$reset(CallbackInfo ci) {
        blood$ensure();
        blood$fold.reset();
        blood$previousLines = 0;
    }

    @WrapMethod(method = "method_1815")
    private void blood$display(class_303 message, Operation<Void> original) {
        if (!DalvaVel.ready) {
            original.call(message);
            return;
        }
        blood$ensure();
        String timestamp = blood$times.computeIfAbsent(
                message, k -> LocalTime.now().format(blood$clock));
        int count = 1;
        if (DalvaVel.interfaceEnabled("compact_chat")) {
            // The window is chat_repeat_ms in 50 ms ticks: 1000 ms gives 20, and anything under
            // 100 ms still gives at least 1.
            count = blood$fold.accept(
                    Arrays.asList(message.comp_893().method_27661(), message.comp_894()),
                    message.comp_892(),
                    Math.max(1, (long) (DalvaVel.config().number("chat_repeat_ms") / 50.0))
            );
        } else {
            // Clearing the fold while compact chat is off keeps a later message from merging with
            // one shown before.
            blood$fold.reset();
            blood$previousLines = 0;
        }
        // On a repeat, the earlier copy's entries are removed from the head of the list, capped at
        // its size.
        if (count > 1 && !field_2064.isEmpty()) {
            int n = Math.min(blood$previousLines, field_2064.size());
            field_2064.subList(0, n).clear();
        }

        class_2561 text = message.comp_893().method_27661();
        if (DalvaVel.interfaceEnabled("chat_timestamps")) {
            text = class_2561.method_43473()
                    .method_10852(class_2561.method_43470("[" + timestamp + "] ")
                            .method_27692(class_124.field_1080))
                    .method_10852(text);
        }
        if (count > 1) {
            text = text.method_27661().method_10852(class_2561.method_43470(" [x" + count + "]")
                    .method_27692(class_124.field_1080));
        }
        // Same comp_892, comp_915 and comp_894 as the incoming message; only the text is replaced.
        class_303 shown = new class_303(message.comp_892(), text, message.comp_915(), message.comp_894());
        original.call(shown);
        // Counts index 0 plus each following entry whose comp_898 is false. Example: flags [x,
        // false, true] give 2.
        blood$previousLines = field_2064.isEmpty() ? 0 : 1;
        while (blood$previousLines < field_2064.size() && !field_2064.get(blood$previousLines).comp_898()) {
            blood$previousLines++;
        }
    }
}
