// Stand-in for the HERE SDK LanguageCode (only the languages the app asks for).
package com.here.sdk.core;

public enum LanguageCode {
    SR_LATN_RS,
    SL_SI,
    DE_DE,
    SQ_AL
}
