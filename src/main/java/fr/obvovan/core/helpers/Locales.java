/*
 * Turns loosely written locale text such as "en", "pt-BR" or "en us POSIX" into a Locale, after
 * trimming it and turning dashes and spaces into underscores. The word "default" gives the JVM
 * default, and any other shape gives null. makeLocale then requires alphabetic parts, fixes their
 * case and asks the Locale for its ISO3 codes, whose lookup throws for unknown codes.
 */
package fr.obvovan.core.helpers;

import java.util.Locale;
import java.util.MissingResourceException;

public class Locales {
    private Locales() {
    }

    public static Locale valueOf(String locale) {
        if (locale == null)
            return null;
        else {
            locale = locale.trim().replace('-', '_').replace(' ', '_');
            if (locale.length() < 2)
                return null;
            else if (locale.length() == 2)
                return makeLocale(locale, "", "");
            else if (locale.equalsIgnoreCase("default"))
                return Locale.getDefault();
            else {
                int countryIndex = locale.indexOf('_');
                // The language must be exactly two characters, so "eng_US" fails here.
                if (countryIndex == 2) {
                    String language = locale.substring(0, 2);
                    String country = locale.substring(3);
                    if (country.length() == 2)
                        return makeLocale(language, country, "");
                    else {
                        int variantIndex = country.indexOf('_');
                        // With a variant, "en_US_POSIX" splits into country "US" and variant
                        // "POSIX".
                        if (variantIndex == 2)
                            return makeLocale(language, country.substring(0, 2), country.substring(3));
                    }
                }

                return null;
            }
        }
    }

    private static Locale makeLocale(String language, String country, String variant) {
        if (Strings.isAlpha(language) && Strings.isAlpha(country) && Strings.isAlpha(variant)) {
            Locale locale = new Locale(language.toLowerCase(), country.toUpperCase(), variant);

            try {
                if (locale.getISO3Language() == null)
                    return null;
                else if (locale.getISO3Country() == null)
                    return null;
                else return locale.getDisplayName() != null ? locale : null;
            } catch (MissingResourceException e) {
                return null;
            }
        } else
            return null;
    }
}
