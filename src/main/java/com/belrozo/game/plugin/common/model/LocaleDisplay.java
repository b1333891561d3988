package com.belrozo.game.plugin.common.model;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.belrozo.game.core.utils.DeviceUtils;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Describes the current default locale for serialization: language, language tag, display names,
 * country codes, and a fixed map of language codes for a few Locale constants. The constructor
 * fills every field once. Each getter reads the first entry of LocaleList.getDefault() on API 24
 * (N) and later, and Locale.getDefault() before that. Only the two country-code getters catch
 * exceptions and fall back to fixed values.
 */
public class LocaleDisplay {
    @SerializedName("lang")
    public String lang;

    @SerializedName("langTag")
    public String langTag;

    @SerializedName("displayLang")
    public String displayLang;

    @SerializedName("displayCountry")
    public String displayCountry;

    @SerializedName("ISO3Country")
    public String ISO3Country;

    @SerializedName("country")
    public String country;

    @SerializedName("langMap")
    public Map<String, String> langMap = new HashMap<>();

    public LocaleDisplay(Context context) {
        lang = DeviceUtils.getSystemLocalLang(context);
        langTag = getLangTag();
        displayLang = getDisplayLang();
        displayCountry = getDisplayCountry();
        ISO3Country = getISO3Country();
        country = getCountry();

        // Keys are the Locale constant names and values are their language codes. Because
        // getLanguage drops the country, both Chinese entries map to zh.
        langMap.put("JAPANESE", Locale.JAPANESE.getLanguage());
        langMap.put("SIMPLIFIED_CHINESE", Locale.SIMPLIFIED_CHINESE.getLanguage());
        langMap.put("TRADITIONAL_CHINESE", Locale.TRADITIONAL_CHINESE.getLanguage());
        langMap.put("ENGLISH", Locale.ENGLISH.getLanguage());
    }

    private String getLangTag() {
        // LocaleList exists only from API 24, hence the branch. The first preferred locale wins: a
        // list of fr-CA then en-US yields fr-CA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0).toLanguageTag();
        } else {
            return Locale.getDefault().toLanguageTag();
        }
    }

    /**
     * Names are rendered in the default display locale, so the same locale reads differently on
     * devices set to another language.
     */
    private String getDisplayLang() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0).getDisplayLanguage();
        } else {
            return Locale.getDefault().getDisplayLanguage();
        }
    }

    private String getDisplayCountry() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0).getDisplayCountry();
        } else {
            return Locale.getDefault().getDisplayCountry();
        }
    }

    private String getCountry() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return LocaleList.getDefault().get(0).getCountry();
            } else {
                return Locale.getDefault().getCountry();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the lookup throws. An empty country from the locale is returned as it
        // is, not replaced by US.
        return "US";
    }

    private String getISO3Country() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // getISO3Country throws MissingResourceException when no three-letter code exists,
                // and the USA fallback covers that case.
                return LocaleList.getDefault().get(0).getISO3Country();
            } else {
                return Locale.getDefault().getISO3Country();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "USA";
    }

}
