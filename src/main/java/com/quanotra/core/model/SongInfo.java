/*
 * Holds one song row as plain values. The seven-argument constructor derives showState from the
 * show type, so a new type-0 song starts shown and any other type starts hidden. The five-argument
 * constructor adds type 0 and an unlock condition of 0 to that. The nine-argument constructor,
 * which also takes the row id, copies every value as given.
 */
package com.quanotra.core.model;

/**
 * One row of the song table. A song of show type 0 is open from the start; type 1 and 2 songs stay
 * locked until conditionNeedUnlock is met.
 */
public class SongInfo {
    /**
     * Stays 0 for songs built without an id; DbhelperTest takes the stored id from
     * insertSongInfo's return value instead.
     */
    private long id;
    private String songTitle;
    private long bestScore;
    private long currentScore;
    private int starNumber;
    private String songJson;
    private int typeShow;
    private int conditionNeedUnlock;
    private boolean showState;

    public SongInfo(String songTitle, long bestScore, long currentScore, int starNumber, String songJson) {
        // Example: new SongInfo("Open", 300, 0, 0, json) gets typeShow 0, condition 0 and
        // showState true.
        this(songTitle, bestScore, currentScore, starNumber, songJson, 0, 0);
    }

    public SongInfo(String songTitle, long bestScore, long currentScore, int starNumber, String songJson,
                    int typeShow, int conditionNeedUnlock) {
        // Example: typeShow 2 gives showState false, and typeShow 0 gives true.
        this(0, songTitle, bestScore, currentScore, starNumber, songJson, typeShow, conditionNeedUnlock, typeShow == 0);
    }

    public SongInfo(long id, String songTitle, long bestScore, long currentScore, int starNumber, String songJson,
                    int typeShow, int conditionNeedUnlock, boolean showState) {
        this.id = id;
        this.songTitle = songTitle;
        this.bestScore = bestScore;
        this.currentScore = currentScore;
        this.starNumber = starNumber;
        this.songJson = songJson;
        this.typeShow = typeShow;
        this.conditionNeedUnlock = conditionNeedUnlock;
        this.showState = showState;
    }

    public long getId() {
        return id;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public long getBestScore() {
        return bestScore;
    }

    public long getCurrentScore() {
        return currentScore;
    }

    public String getSongJson() {
        return songJson;
    }

    public int getStarNumber() {
        return starNumber;
    }

    public int getTypeShow() {
        return typeShow;
    }

    public int getConditionNeedUnlock() {
        return conditionNeedUnlock;
    }

    /**
     * The only way to change showState after construction; no getter for it is declared here.
     */
    public void setShowState(boolean showState) {
        this.showState = showState;
    }
}
