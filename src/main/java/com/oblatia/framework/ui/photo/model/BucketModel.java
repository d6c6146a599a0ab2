package com.oblatia.framework.ui.photo.model;

/**
 * An album of the picker: id, name, cover photo and how many photos it holds.
 */
public class BucketModel {
    public long Id;
    public String Name;
    public String Cover;
    public int PhotoCount;
}
