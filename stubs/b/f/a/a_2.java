// Stand-in for androidx's ContextCompat under its short name b.f.a.a_2: hands on to androidx.
package b.f.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class a_2 {

    private a_2() {
    }

    /** The drawable with this id. */
    public static Drawable c(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
