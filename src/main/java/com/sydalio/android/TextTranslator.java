/*
 * Static helpers that replace a TextView's text with the translator's result and then tag the view
 * through the localizer.
 */
package com.sydalio.android;

import android.widget.TextView;

import app.content.Localizer;

public class TextTranslator {

    /**
     * Tags the view with the text resolved for stringId under SYDALIO_TEXT_STRINGID_KEY.
     */
    public static void setStringId( TextView view, Localizer localizer, int stringId ) {
        // The tag holds the text that the localizer resolves for the id, not the id itself.
        view.setTag( R.id.SYDALIO_TEXT_STRINGID_KEY , localizer.getStringFromContext( view.getContext(), stringId ) );
    }

    public static void setTranslatedText( TranslationResolver translator, Localizer localizer, boolean stringOnly, TextView view, int id, TextView.BufferType type) {
        String inputString = "";
        CharSequence sequence = view.getText();
        if( sequence != null ) {
            inputString = sequence.toString();
        }
        if ( stringOnly ) {
            // The current view text is passed along with the id. stringOnly chooses between
            // getText and getFormattedString.
            sequence = translator.getText(view.getContext(), id, inputString);
        } else {
            sequence = translator.getFormattedString(view.getContext(), id, inputString);
        }
        // A null buffer type uses the one-argument setText. Otherwise the given type is kept.
        if ( type == null )
            view.setText( sequence );
        else
            view.setText( sequence, type );

        setStringId( view, localizer, id );
    }

}
