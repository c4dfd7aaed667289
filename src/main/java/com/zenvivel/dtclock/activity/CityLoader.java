package com.zenvivel.dtclock.activity;

import android.content.res.Resources.NotFoundException;
import android.util.Xml;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.bean.SortModel;
import com.zenvivel.dtclock.helper.SpellingUtil;
import com.zenvivel.dtclock.worker.ParseWorker;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the raw citys XML into SortModel entries, then sends message 2 to the owner's handler.
 */
final class CityLoader implements Runnable {

    final AddCityClockActivity owner;

    CityLoader(AddCityClockActivity paramAddCityActivity) {
        owner = paramAddCityActivity;
    }

    @Override
	public void run() {
        try {
            new ParseWorker();
            AddCityClockActivity addcityactivity = owner;
            InputStream inputstream = owner.getResources().openRawResource(R.raw.citys);
            ArrayList arraylist = null;
            XmlPullParser xmlpullparser = Xml.newPullParser();
            xmlpullparser.setInput(inputstream, "UTF-8");
            // Event 1 is END_DOCUMENT.
            for (int i = xmlpullparser.getEventType(); i != 1; i = xmlpullparser.next()) {
                String s = xmlpullparser.getName();
                switch (i) {
                    case XmlPullParser.START_DOCUMENT:
                        // The list exists only from START_DOCUMENT on.
                        arraylist = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("option".equals(s)) {
                            SortModel model = new SortModel();
                            // A non-numeric first attribute throws and aborts the whole load.
                            model.id = Integer.valueOf(xmlpullparser.getAttributeValue(0));
                            s = xmlpullparser.nextText().trim();
                            // Trimmed text needs at least 11 chars. Chars 1 to 9 become zongTime,
                            // and the rest from 11 on becomes the name.
                            model.zongTime = s.substring(1, 10);
                            model.name = s.substring(11).trim();
                            // Any first spelling letter outside A-Z sorts under "#".
                            String s1 = SpellingUtil.getSpelling(model.name).substring(0, 1).toUpperCase();
                            if (s1.matches("[A-Z]")) {
                                model.setSortLetters(s1.toUpperCase());
                            } else {
                                model.setSortLetters("#");
                            }
                            arraylist.add(model);
                        }
                        break;
                    default:
                        break;
                }
            }

            addcityactivity.cityList = arraylist;
            owner.handler.sendEmptyMessage(2);
        } catch (NotFoundException notfoundexception) {
            notfoundexception.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
