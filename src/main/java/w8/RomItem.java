/*
 * An immutable holder for one pack's strings, lock flag and preview data, with every field set
 * once in the constructor.
 */
package w8;

import java.util.List;

/**
 * One ROM pack of the config. previews is the loader's whole list of preview strings and index is
 * this pack's entry in it.
 */
public class RomItem {
    public final String title;
    public final String description;
    public final String link;
    public final boolean locked;
    /**
     * Stored as passed; the constructor makes no copy.
     */
    public final List<String> previews;
    public final int index;

    public RomItem(String title, String description, String link, boolean locked, List<String> previews, int index) {
        this.title = title;
        this.description = description;
        this.link = link;
        this.locked = locked;
        this.previews = previews;
        this.index = index;
    }
}
