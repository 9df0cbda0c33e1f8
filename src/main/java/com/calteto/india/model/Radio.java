package com.calteto.india.model;

import com.calteto.india.util.AppUtil;

/**
 * The `Radio` class represents information about a radio station.
 * It includes properties such as the radio station's ID, name, description,
 * icon URL, and Play Store URL.
 */
public class Radio {

    /**
     * The ID of the radio station.
     */
    String id;

    /**
     * The name of the radio station.
     */
    String name;

    /**
     * The description of the radio station.
     */
    String description;

    /**
     * The URL of the radio station's icon.
     */
    String iconURL;

    /**
     * The URL of the radio station in the Google Play Store.
     */
    String playStoreURL;

    /**
     * Default constructor for the `Radio` class.
     */
    public Radio() {
    }

    /**
     * Constructor for the `Radio` class.
     *
     * @param id           The ID of the radio station.
     * @param name         The name of the radio station.
     * @param description  The description of the radio station.
     * @param imageURL     The URL of the radio station's icon.
     * @param playStoreURL The URL of the radio station in the Google Play Store.
     */
    public Radio(String id, String name, String description, String imageURL, String playStoreURL) {
        // The parameter is named imageURL but is stored in iconURL. All five arguments are
        // Strings, so the compiler cannot catch a swapped order.
        this.id = id;
        this.name = name;
        this.description = description;
        this.iconURL = imageURL;
        this.playStoreURL = playStoreURL;
    }

    /**
     * Gets the ID of the radio station.
     *
     * @return The ID of the radio station.
     */
    public String getId() {
        // Every getter returns its field through AppUtil.getValue, while setters store the
        // argument unchanged. The fields are package-private, so code in this package that reads
        // them directly skips that call.
        return AppUtil.getValue(id);
    }

    /**
     * Sets the ID of the radio station.
     *
     * @param id The ID of the radio station.
     */
    public void setId(String id) {
        // Setters accept any value, including null; nothing is checked here.
        this.id = id;
    }

    /**
     * Gets the name of the radio station.
     *
     * @return The name of the radio station.
     */
    public String getName() {
        return AppUtil.getValue(name);
    }

    /**
     * Sets the name of the radio station.
     *
     * @param name The name of the radio station.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the description of the radio station.
     *
     * @return The description of the radio station.
     */
    public String getDescription() {
        return AppUtil.getValue(description);
    }

    /**
     * Sets the description of the radio station.
     *
     * @param description The description of the radio station.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gets the URL of the radio station's icon.
     *
     * @return The URL of the radio station's icon.
     */
    public String getIconURL() {
        return AppUtil.getValue(iconURL);
    }

    /**
     * Sets the URL of the radio station's icon.
     *
     * @param iconURL The URL of the radio station's icon.
     */
    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    /**
     * Gets the URL of the radio station in the Google Play Store.
     *
     * @return The URL of the radio station in the Google Play Store.
     */
    public String getPlayStoreURL() {
        return AppUtil.getValue(playStoreURL);
    }

    /**
     * Sets the URL of the radio station in the Google Play Store.
     *
     * @param playStoreURL The URL of the radio station in the Google Play Store.
     */
    public void setPlayStoreURL(String playStoreURL) {
        this.playStoreURL = playStoreURL;
    }
}
