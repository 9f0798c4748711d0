/*
 * Holds the song table's SQL schema and the column list used to read its rows. Both name the same
 * nine columns in the same order, from _id to _song_show_flag, so a column added to one belongs in
 * the other at the same place.
 */
package com.quanotra.core.dbhelper;

public class Tables {
    public static class SONGINFO {
        // The order in which Dbhelper.querySongTable reads the columns
        public static final String[] PROJECT_ALL = {"_id", "_title", "_song_best_score", "_song_current_score",
                "_song_json", "_song_star_number", "_song_type", "_song_condition_show", "_song_show_flag"};

        /**
         * Builds SongTbl with an autoincrementing _id. DbhelperTest runs this same statement to
         * build a version-25 database by hand.
         */
        public static final String QUERY_CREATE_TABLE = "CREATE TABLE SongTbl ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_title TEXT, "
                + "_song_best_score INTEGER, "
                + "_song_current_score INTEGER, "
                + "_song_json TEXT, "
                + "_song_star_number INTEGER, "
                + "_song_type INTEGER, "
                + "_song_condition_show INTEGER, "
                + "_song_show_flag INTEGER)";
    }
}
