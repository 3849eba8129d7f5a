/*
 * Operations on the effect table, implemented by GetQueryData: insert a row, look rows up by eid,
 * list and count them.
 */
package com.db;

import java.util.ArrayList;

public interface UtilWords {

    void insert(int eid, String ename, int fps, int fcount);

    SetData getDataById(int id);

    int getIdByEffectId(int t_id);

    ArrayList<SetData> getAllRecordsAlternate();

    boolean existcheck(int id);

    int getProfilesCount();

}
