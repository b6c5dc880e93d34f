/*
 * Holds one status text that StatusArrayAdapter shows and shares.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

public class StatusItem {
    public String text;

    public StatusItem(String str) {
        this.text = str;
    }
}
