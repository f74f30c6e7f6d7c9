/*
 * Keeps each effect's last tick count and fires when it falls to the threshold or below. It
 * re-arms once the effect leaves the map, is refreshed, or rises by more than 20 ticks; one
 * cooldown covers all effects.
 */
package com.dalvavel.state;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Edge detector for the repot sound: one cue per low interval/refresh, with shared cooldown. */
public final class RepotReminder {
    private final Map<String,Integer> previous=new HashMap<>();
    private final Set<String> warned=new HashSet<>();
    private long last=Long.MIN_VALUE;
    public void refreshed(String id){warned.remove(id);previous.remove(id);} public void reset(){previous.clear();warned.clear();last=Long.MIN_VALUE;}
    /**
     * Within one call, only the first low effect passes the cooldown unless it is zero; the others
     * stay unwarned and fire on a later call.
     */
    public boolean tick(Map<String,Integer> effects,int threshold,long now,long cooldown){ warned.retainAll(effects.keySet()); previous.keySet().retainAll(effects.keySet()); boolean play=false; for(Map.Entry<String,Integer> e:effects.entrySet()){String id=e.getKey();int ticks=e.getValue();Integer old=previous.put(id,ticks);if(old!=null&&ticks>old+20)warned.remove(id); if(ticks>0&&ticks<=threshold&&!warned.contains(id)&&(last==Long.MIN_VALUE||now-last>=cooldown)){warned.add(id);last=now;play=true;}} return play;}
}
