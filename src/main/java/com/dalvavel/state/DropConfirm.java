/*
 * Confirms a repeated action: a first call arms the key, then release plus a matching call within
 * the window succeeds once.
 */
package com.dalvavel.state;

public final class DropConfirm {
    private Object key; private long at; private boolean released;
    public void release(){released=true;}
    public void reset(){key=null;released=false;at=0;}
    /**
     * A matching in-window call before release keeps the original arm time instead of re-arming.
     */
    public boolean allow(Object next,long now,long window){ boolean ok=key!=null&&key.equals(next)&&released&&now>=at&&now-at<=window; if(ok){reset();return true;} if(key==null||!key.equals(next)||now<at||now-at>window){key=next;at=now;released=false;} return false;}
}
