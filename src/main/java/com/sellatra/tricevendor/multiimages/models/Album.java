package com.sellatra.tricevendor.multiimages.models;

/**
 * One device photo album (bucket) in the album picker: its name and the path of its cover image.
 */
public class Album {
    public String name;
    public String cover;
}
