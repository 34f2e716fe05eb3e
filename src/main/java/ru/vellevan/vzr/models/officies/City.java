package ru.vellevan.vzr.models.officies;

/**
 * A region (city) of the office list, read from the cities table by OfficeMapper.cursorToCity.
 * An id of -1 marks a letter header row of the city picker.
 */
public class City {
    public int id;
    public String name;
    public double latitude;
    public double longitude;
    public boolean subway;
    public String isn;

    /**
     * The city the picker was opened with; shown checked.
     */
    public boolean chosen;
}
