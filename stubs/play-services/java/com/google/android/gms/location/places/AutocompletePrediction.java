// Stand-in for Google Play services (location.places): a place that matches the typed text. The
// primary text is the place's name, the secondary text its address; a style, when given, marks
// the part that matches the typed text.
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

public final class AutocompletePrediction {
    private final Place mPlace;
    private final String mQuery;

    AutocompletePrediction(Place place, String query) {
        mPlace = place;
        mQuery = query;
    }

    public String getPlaceId() {
        return mPlace.id;
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return mark(mPlace.name, matchStyle);
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return mark(mPlace.address, matchStyle);
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return mark(mPlace.name + ", " + mPlace.address, matchStyle);
    }

    private CharSequence mark(String text, CharacterStyle matchStyle) {
        int start = text.toLowerCase(Locale.ROOT).indexOf(mQuery);
        if (matchStyle == null || start < 0 || mQuery.isEmpty()) {
            return text;
        }
        SpannableString marked = new SpannableString(text);
        marked.setSpan(CharacterStyle.wrap(matchStyle), start, start + mQuery.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return marked;
    }
}
