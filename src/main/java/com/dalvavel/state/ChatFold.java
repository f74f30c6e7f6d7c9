/*
 * Counts runs of equal keys, each arriving within the window after the previous one; otherwise the
 * run restarts at 1.
 */
package com.dalvavel.state;

public final class ChatFold {
    private Object last;
    private long tick;
    private int count;
    public void reset(){last=null;count=0;tick=0;}
    public int accept(Object key,long at,long window){ if(last!=null&&last.equals(key)&&at>=tick&&at-tick<=window) count++; else count=1; last=key; tick=at; return count;}
}
