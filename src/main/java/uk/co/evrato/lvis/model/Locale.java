/*
 * One language entry of a project, read from the JSON keys "default", "key" and "name".
 */
package uk.co.evrato.lvis.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Locale {
    @SerializedName("default")
    private boolean isDefault;
    @SerializedName("key")
    private String lang;
    private String name;

    public String getLanguage() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
