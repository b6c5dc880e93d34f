/*
 * A Serializable holder for a video's folder name and display name, so a list of them can be put
 * in an Intent extra.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import java.io.Serializable;

class VideoItem implements Serializable {
    private String name;
    private String displayName;

    /**
     * Both fields stay null until their setters run.
     */
    public VideoItem() {

    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    // The total is not stored
    public void setTotal(String total) {

    }
}
