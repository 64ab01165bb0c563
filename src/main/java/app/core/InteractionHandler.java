/*
 * bindView accepts any View subtype; reset takes no arguments and returns nothing.
 */
package app.core;

import android.view.View;

public interface InteractionHandler {

    <T extends View> void bindView(T view);

    void reset();
}
