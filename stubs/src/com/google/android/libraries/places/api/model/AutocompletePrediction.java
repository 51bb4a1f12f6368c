// Stand-in for the Google Places SDK AutocompletePrediction.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import androidx.annotation.Nullable;

import com.here.sdk.search.StubPlaceFile;

public class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String fullText;
    private final String query;

    /** query is the text that was searched; its first match gets the style. */
    public AutocompletePrediction(String placeId, String primaryText, String fullText, String query) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.fullText = fullText;
        this.query = query;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(@Nullable CharacterStyle matchStyle) {
        return styled(primaryText, matchStyle);
    }

    public SpannableString getFullText(@Nullable CharacterStyle matchStyle) {
        return styled(fullText, matchStyle);
    }

    /**
     * Unlike the SDK, which styles the match ranges the service returns, this stub styles only the
     * first case- and accent-insensitive match of query, and skips styling when normalizing
     * changes the length.
     */
    private SpannableString styled(String text, @Nullable CharacterStyle matchStyle) {
        SpannableString result = new SpannableString(text);
        if (matchStyle == null) return result;

        String normalizedText = StubPlaceFile.normalize(text);
        String normalizedQuery = StubPlaceFile.normalize(query);
        int start = normalizedText.indexOf(normalizedQuery);
        int end = start + normalizedQuery.length();
        // The length check guards against the rare letters whose lower case changes the length.
        if (start >= 0 && normalizedText.length() == text.length()) {
            result.setSpan(CharacterStyle.wrap(matchStyle), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
