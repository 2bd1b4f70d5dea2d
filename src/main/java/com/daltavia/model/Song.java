package com.daltavia.model;

/**
 * A local music file.
 */
public class Song {
    public String song;
    public String singer;
    public String path;
    public int duration;
    public long size;
}
