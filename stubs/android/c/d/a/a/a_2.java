/*
 * Stand-in for an unidentified location helper that NPPMTSend constructs with itself and drops.
 * Nothing of it is called beyond its constructor; it keeps the context it was given.
 */
package c.d.a.a;

import android.content.Context;

public class a_2 {
    final Context context;

    public a_2(Context context) {
        this.context = context;
    }
}
