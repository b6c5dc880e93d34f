/*
 * Makes a TextView, built from layout XML through the attribute-set constructor, draw its text in
 * the font loaded from the application's assets at font/mangal.ttf. setFontType applies that font
 * in bold, italic or plain style depending on how fontStyle compares with the two style constants.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class JassDroidTextViewWithFont extends TextView {
    /**
     * Compared with styleBold (1) and styleItalic (2). Any other value, including the field's
     * default of 0, applies the font in its plain style.
     */
    private int fontStyle;
    private int styleBold = 1;
    private int styleItalic = 2;

    public JassDroidTextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs, 0);
    }

    private void applyCustomFont(AttributeSet attrs, int textStyle) {
        // The font is loaded from the application's assets on each construction.
        Typeface customFont = Typeface.createFromAsset(getContext().getApplicationContext().getAssets(), "font/mangal.ttf");
        setFontType(customFont);
    }

    private void setFontType(Typeface customFont) {

        if (fontStyle == styleBold) {
            setTypeface(customFont, Typeface.BOLD);
        } else if (fontStyle == styleItalic) {
            setTypeface(customFont, Typeface.ITALIC);
        } else {
            setTypeface(customFont);
        }
    }
}
