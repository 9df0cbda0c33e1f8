/*
 * Typed accessors over the app's preferences, plus a radio-station list stored as one JSON string.
 * Each list operation reads the whole list through getRadioStations, edits it in memory, matching
 * stations by id ignoring case, and writes it back through setRadioStations, so every change
 * rewrites the full stored list. A null station argument makes the add, update, remove and play
 * methods do nothing.
 */
package com.calteto.india.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calteto.india.model.RadioStation;
import com.calteto.india.prefrences.BasePreferenceUtil;

import info.metadude.android.typedpreferences.BooleanPreference;
import info.metadude.android.typedpreferences.IntPreference;
import info.metadude.android.typedpreferences.StringPreference;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreferenceUtil extends BasePreferenceUtil {

    public static StringPreference token() {
        return stringPreference("token");
    }

    public static StringPreference pushToken() {
        return stringPreference("push_token", "push_token");
    }

    public static StringPreference fcmToken() {
        return stringPreference("fcm_token", null);
    }

    /**
     * Defaults to "en"; DateUtil builds its parsing Locale from this value.
     */
    public static StringPreference locale() {
        return stringPreference("locale", "en");
    }

    public static IntPreference sleepTime() {
        return intPreference("sleep_time", 0);
    }

    public static BooleanPreference isPro() {
        return booleanPreference("is_pro", false);
    }


    /**
     * Reads the stored counter (100 if never set), increments it, saves it and returns it, so the
     * first call yields 101, the next 102, and so on.
     */
    public static int getNotificationId() {
        int id = intPreference("notification_id", 100).get();
        intPreference("notification_id").set(++id);
        return id;
    }


    /**
     * Serialises the whole list with Gson and overwrites the stored string; any exception is
     * printed and swallowed.
     */
    public static void setRadioStations(List<RadioStation> stations) {
        Gson gson = new Gson();
        try {
            stringPreference("radio_station_list").set(gson.toJson(stations));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty stored string or a JSON parse failure yields a new empty list, so callers can add
     * to the result.
     */
    public static List<RadioStation> getRadioStations() {
        String json = stringPreference("radio_station_list").get();
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // RadioStation objects for each entry.
                Type listType = new TypeToken<ArrayList<RadioStation>>() {
                }.getType();
                return gson.fromJson(json, listType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }


    /**
     * Appends only when no stored station has the same id ignoring case; the list is written back
     * even when nothing changed.
     */
    public static void addRadioStation(RadioStation station) {
        if (station != null) {

            List<RadioStation> radioStations = getRadioStations();
            boolean isElementFound = false;
            for (RadioStation radioStation : radioStations) {
                if (radioStation.getId().equalsIgnoreCase(station.getId())) {
                    isElementFound = true;
                    break;
                }
            }
            if (!isElementFound) {
                radioStations.add(station);
            }
            setRadioStations(radioStations);
        }
    }

    /**
     * Replaces the first station whose id matches, at the same index, so order is kept; an unknown
     * id leaves the list unchanged. Example: stored ids [a, B, c] and a station with id b puts the
     * new object at index 1.
     */
    public static void updateRadioStation(RadioStation station) {
        if (station != null) {

            List<RadioStation> radioStations = getRadioStations();
            RadioStation radioStationToUpdate = new RadioStation();
            int indexToUpdate = -1;
            boolean isElementFound = false;
            for (int i = 0; i < radioStations.size(); i++) {
                RadioStation radioStation = radioStations.get(i);
                if (radioStation.getId().equalsIgnoreCase(station.getId())) {
                    radioStationToUpdate = radioStation;
                    indexToUpdate = i;
                    isElementFound = true;
                    break;
                }
            }

            if (isElementFound) {
                radioStations.remove(radioStationToUpdate);
                radioStations.add(indexToUpdate, station);
            }
            setRadioStations(radioStations);
        }
    }

    /**
     * Replaces in place when the id is already stored, otherwise appends the station at the end.
     */
    public static void addUpdateRadioStation(RadioStation station) {
        if (station != null) {

            List<RadioStation> radioStations = getRadioStations();
            RadioStation radioStationToUpdate = new RadioStation();
            int indexToUpdate = -1;
            boolean isElementFound = false;
            for (int i = 0; i < radioStations.size(); i++) {
                RadioStation radioStation = radioStations.get(i);
                if (radioStation.getId().equalsIgnoreCase(station.getId())) {
                    radioStationToUpdate = radioStation;
                    indexToUpdate = i;
                    isElementFound = true;
                    break;
                }
            }

            if (!isElementFound) {
                radioStations.add(station);
            } else {
                radioStations.remove(radioStationToUpdate);
                radioStations.add(indexToUpdate, station);
            }
            setRadioStations(radioStations);
        }
    }

    /**
     * Removes the first station matched by id; if none match, the stored list stays as it was.
     */
    public static void removeRadioStation(RadioStation station) {
        if (station != null) {

            List<RadioStation> radioStations = getRadioStations();
            RadioStation radioStationToRemove = new RadioStation();
            boolean isElementFound = false;
            for (RadioStation radioStation : radioStations) {
                if (radioStation.getId().equalsIgnoreCase(station.getId())) {
                    radioStationToRemove = radioStation;
                    isElementFound = true;
                    break;
                }
            }
            if (isElementFound) {
                radioStations.remove(radioStationToRemove);
            }
            setRadioStations(radioStations);
        }
    }

    /**
     * Sets playing on each station whose id matches and clears it on all others, so a single play
     * call also stops the rest.
     */
    public static void setPlayRadioStation(RadioStation station) {
        if (station != null) {

            List<RadioStation> radioStations = getRadioStations();
            for (int i = 0; i < radioStations.size(); i++) {
                RadioStation radioStation = radioStations.get(i);
                if (radioStation.getId().equalsIgnoreCase(station.getId())) {
                    radioStation.setPlaying(true);
                } else {
                    radioStation.setPlaying(false);
                }
                // Removing and reinserting at i keeps each station at its position, and the size
                // stays the same, so the loop index stays valid.
                radioStations.remove(radioStation);
                radioStations.add(i, radioStation);
            }
            setRadioStations(radioStations);
        }
    }

    /**
     * Clears the playing flag on every stored station and saves the list.
     */
    public static void setPauseRadioStation() {
        List<RadioStation> radioStations = getRadioStations();
        for (int i = 0; i < radioStations.size(); i++) {
            RadioStation radioStation = radioStations.get(i);
            radioStation.setPlaying(false);
            radioStations.remove(radioStation);
            radioStations.add(i, radioStation);
        }
        setRadioStations(radioStations);
    }
}
