package videostatus.dpstatus.uttrayan.jassdroid;

/**
 * The url is checked for ".gif" to decide how the card loads and saves it.
 */
public class ImageItem {

    /**
     * The image external url.
     */
    public String url;

    public ImageItem( String url) {
    
        this.url = url;
    }
}
