// Stand-in for the "progress button card" view ga.progress_button_card.Default (library not
// served here): a clickable FrameLayout card that holds the children declared in XML.
package ga.progress_button_card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Default extends FrameLayout {

    public Default(Context context) {
        super(context);
        setClickable(true);
    }

    public Default(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public Default(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }
}
