/*
 * Keeps a newest-first list of notes capped at 8 and saved under "notes", picks the lowest unused
 * positive name number, and stores one state bean as JSON in preferences through Gson. addNote
 * needs the context passed to the one-argument constructor. The static load and save methods take
 * their own context.
 */
package com.zenvivel.dtclock.fragment;

import android.content.Context;

import com.zenvivel.dtclock.bean.NoteBean;
import com.zenvivel.dtclock.bean.TimePieceSaveStateBean;
import com.zenvivel.dtclock.constant.StateBeanPrefs;
import com.zenvivel.dtclock.utils.ObjectFileStore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

public class TimePieceNoteManager
{
  private Context context;
  
  public TimePieceNoteManager() {}
  
  public TimePieceNoteManager(Context context)
  {
    this.context = context;
  }
  
  public void addNote(ArrayList<NoteBean> notes, NoteBean note)
  {
    // At 8 or more it drops the last (oldest) entry before inserting at the front, so a list of at
    // most 8 stays at 8. The whole list is then saved.
    if (notes.size() >= 8) {
      notes.remove(notes.size() - 1);
    }
    notes.add(0, note);
    ObjectFileStore.saveObject(notes, "notes", this.context);
  }
  
  public int findFreeNameId(ArrayList<NoteBean> notes)
  {
    // Sorting a copy leaves the caller's order untouched. The gap search assumes NoteBean sorts
    // ascending by nameId.
    ArrayList<NoteBean> copy = new ArrayList<>();
    copy.addAll(notes);
    Collections.sort(copy);
    int num = copy.size();
    int lastId = 0;
    for (int i = 0; i < num; i++) {
      // Ids of 0 or less are skipped. For example, ids 1,2,4 give 3; 2,3 give 1; 1,2 give 3; an
      // empty list gives 1.
      if (copy.get(i).nameId > 0)
      {
        if ((copy.get(i).nameId > 1) && (lastId == 0)) {
          return 1;
        }
        if (copy.get(i).nameId - lastId > 1) {
          return lastId + 1;
        }
        lastId = copy.get(i).nameId;
      }
    }
    return lastId + 1;
  }
  
  public static TimePieceSaveStateBean loadTimePiece(Context context)
  {
    String json = StateBeanPrefs.loadStateBean(context);
    // Returns null when nothing has been stored yet.
    if (json != null)
    {
      Gson gson = new Gson();
      return gson.fromJson(json, TimePieceSaveStateBean.class);
    }
    return null;
  }
  
  public static void saveTimePiece(TimePieceSaveStateBean stateBean, Context context)
  {
    Gson gson = new Gson();
    String stateBeanStr = gson.toJson(stateBean);
    StateBeanPrefs.saveStateBean(context, stateBeanStr);
  }
}
