// Stand-in for Google Play services (location.places): the type filter of an autocomplete query.
// The app passes none, so it has no options.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    private AutocompleteFilter() {
    }
}
