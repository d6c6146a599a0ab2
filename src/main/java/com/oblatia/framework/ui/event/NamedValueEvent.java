/*
 * Mutable event carrying a name, a count and an extra int, each with a getter and setter.
 */
package com.oblatia.framework.ui.event;

public class NamedValueEvent{
    private String name;
    private int count;
    private int extra;

    /**
     * The two-argument form stores its value as count and leaves extra at 0. The three-argument
     * form below sets extra as well.
     */
    public NamedValueEvent(String name,int value){
        this.name = name;
        this.count = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getExtra(){
        return extra;
    }
    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setExtra(int extra){
        this.extra = extra;
    }
    public void setCount(int count) {
        this.count = count;
    }

    public NamedValueEvent(String name,int count,int extra){
        this.name = name;
        this.count = count;
        this.extra = extra;
    }
}
