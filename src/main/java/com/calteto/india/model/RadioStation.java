package com.calteto.india.model;

import android.graphics.Bitmap;

import com.calteto.india.util.AppUtil;

/**
 * The `RadioStation` class represents information about a radio station.
 * It includes properties such as the radio station's ID, description, image URL,
 * name, stream URL, and various other attributes like favorite status and playback state.
 */
public class RadioStation {

    /**
     * The ID of the radio station.
     */
    String id;

    /**
     * The description of the radio station.
     */
    String description;

    /**
     * The URL of the radio station's image.
     */
    String imageURL;

    /**
     * The name of the radio station.
     */
    String name;

    /**
     * The URL for streaming audio of the radio station.
     */
    String streamURL;

    /**
     * Indicates whether the radio station is marked as a favorite.
     */
    boolean isFavourite = false;

    /**
     * Indicates whether the radio station is currently playing.
     */
    boolean isPlaying = false;

    /**
     * The bitmap image of the radio station.
     */
    Bitmap bitmap;

    /**
     * Default constructor for the `RadioStation` class.
     */
    public RadioStation() {
    }

    /**
     * Constructor for the `RadioStation` class.
     *
     * @param id          The ID of the radio station.
     * @param description The description of the radio station.
     * @param imageURL    The URL of the radio station's image.
     * @param name        The name of the radio station.
     * @param streamURL   The URL for streaming audio of the radio station.
     */
    public RadioStation(String id, String description, String imageURL, String name, String streamURL) {
        // Argument order differs from Radio's constructor: description comes before name here, and
        // a swap still compiles. MainActivity builds instances with
        // DataSnapshot.getValue(RadioStation.class), which needs the public no-argument
        // constructor above.
        this.id = id;
        this.description = description;
        this.imageURL = imageURL;
        this.name = name;
        this.streamURL = streamURL;
    }

    /**
     * Gets the ID of the radio station.
     *
     * @return The ID of the radio station.
     */
    public String getId() {
        // MainActivity matches fresh stations to stored ones by comparing this value
        // case-insensitively, so ids that differ only in case count as the same station.
        return AppUtil.getValue(id);
    }

    /**
     * Sets the ID of the radio station.
     *
     * @param id The ID of the radio station.
     */
    public void setId(String id) {
        this.id = id;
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
     * Gets the URL of the radio station's image.
     *
     * @return The URL of the radio station's image.
     */
    public String getImageURL() {
        return AppUtil.getValue(imageURL);
    }

    /**
     * Sets the URL of the radio station's image.
     *
     * @param imageURL The URL of the radio station's image.
     */
    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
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
     * Gets the URL for streaming audio of the radio station.
     *
     * @return The URL for streaming audio of the radio station.
     */
    public String getStreamURL() {
        return AppUtil.getValue(streamURL);
    }

    /**
     * Sets the URL for streaming audio of the radio station.
     *
     * @param streamURL The URL for streaming audio of the radio station.
     */
    public void setStreamURL(String streamURL) {
        this.streamURL = streamURL;
    }

    /**
     * Checks if the radio station is marked as a favorite.
     *
     * @return True if the radio station is a favorite, false otherwise.
     */
    public boolean isFavourite() {
        return isFavourite;
    }

    /**
     * Sets the favorite status of the radio station.
     *
     * @param favourite The favorite status of the radio station.
     */
    public void setFavourite(boolean favourite) {
        // MainActivity.onFavourite toggles this and saves it through PreferenceUtil. After a
        // database load, getStations sets it to true where a stored station with the same id was a
        // favourite, but never sets it to false.
        isFavourite = favourite;
    }

    /**
     * Checks if the radio station is currently playing.
     *
     * @return True if the radio station is currently playing, false otherwise.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Sets the playing status of the radio station.
     *
     * @param playing The playing status of the radio station.
     */
    public void setPlaying(boolean playing) {
        // Nothing in this class ties this flag to actual playback; it holds whatever value was
        // last set.
        isPlaying = playing;
    }

    /**
     * Gets the bitmap image of the radio station.
     *
     * @return The bitmap image of the radio station.
     */
    public Bitmap getBitmap() {
        // Unlike the text getters, the bitmap is returned as stored, without AppUtil.getValue, and
        // may be null.
        return bitmap;
    }

    /**
     * Sets the bitmap image of the radio station.
     *
     * @param bitmap The bitmap image of the radio station.
     */
    public void setBitmap(Bitmap bitmap) {
        // MainActivity.playSong sets this to null for the station it is about to start.
        this.bitmap = bitmap;
    }
}
