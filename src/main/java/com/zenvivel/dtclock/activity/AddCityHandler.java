/*
 * Handles messages posted to the city picker activity: what -1 closes it with a plain OK result,
 * what 1 returns the chosen city to the caller, and what 2 fills the list once city data is ready.
 * Case 2 touches the adapter and list view, so the handler must be created on the UI thread, since
 * the no-argument Handler binds to the creating thread's looper.
 */
package com.zenvivel.dtclock.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zenvivel.dtclock.bean.SortModel;
import com.zenvivel.dtclock.storage.ClockFileStore;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class AddCityHandler extends Handler {
    final AddCityClockActivity activity;

    AddCityHandler(AddCityClockActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
            case -1:
                // -1 is the value of Activity.RESULT_OK; no data intent is returned.
                this.activity.setResult(-1, null);
                this.activity.finish();
                break;
            case 1: {
                this.activity.onCitySelected();
                // obj must be a SortModel, or the cast throws ClassCastException.
                SortModel model = (SortModel)message.obj;
                this.activity.cityId = model.id;
                this.activity.cityName = model.getName();
                this.activity.sortLetters = model.getSortLetters();
                this.activity.zongTime = model.zongTime;
                // Reuses the activity's launch intent as the result data, adding the city under
                // the keys name, sortLetters, zongTime and id.
                Intent intent = this.activity.getIntent();
                intent.putExtra("name", this.activity.cityName);
                intent.putExtra("sortLetters", this.activity.sortLetters);
                intent.putExtra("zongTime", this.activity.zongTime);
                intent.putExtra("id", this.activity.cityId);
                this.activity.setResult(-1, intent);
                this.activity.finish();
                break;
            }
            case 2:
                // Sorting happens first, so the list is shown in comparator order.
                Collections.sort(this.activity.sourceDataList, this.activity.cityComparator);
                try {
                    // If reading fails, addedCities keeps its earlier value; when that is null or
                    // empty, no city gets marked.
                    this.activity.addedCities = (List)ClockFileStore.readList(this.activity.getApplicationContext().getFilesDir().toString(), "added.city");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List cities = this.activity.sourceDataList;
                // Mark cities that have already been added
                if(this.activity.addedCities != null && this.activity.addedCities.size() > 0) {
                    Iterator cityIterator = cities.iterator();

                    while(cityIterator.hasNext()) {
                        SortModel city = (SortModel)cityIterator.next();

                        for(Iterator addedIterator = this.activity.addedCities.iterator(); addedIterator.hasNext(); ) {
                            SortModel added = (SortModel)addedIterator.next();
                            if(city.equals(added)) {
                                // Tag -1 flags the city as already added; any equal entry in the
                                // saved list sets it.
                                city.setTag(-1);
                            }
                        }
                    }
                }
                this.activity.adapter.setData(cities);
                // Scrolls back to the first row after new data is set.
                this.activity.cityListView.setSelection(0);
                break;
            default:
                break;
        }
    }
}
