/*
 * Reads the bundled city XML resource on a worker thread and builds a list of SortModel entries,
 * each with an id, a time field, a name and an index letter. The finished list is stored on the
 * owning activity, and then message 2 is sent through the owner's handler.
 */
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

final class CityLoader implements Runnable {

    final AddCityClockActivity owner;

    CityLoader(AddCityClockActivity addCityClockActivity) {
        owner = addCityClockActivity;
    }

    @Override
	public void run() {
        try {
            new ParseWorker();
            InputStream input = owner.getResources().openRawResource(R.raw.citys);
            ArrayList cities = null;
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            // Loops until the parser reports event 1, END_DOCUMENT in XmlPullParser. The list is
            // created on START_DOCUMENT, so it exists before any option tag is added.
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                String text = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        cities = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("option".equals(text)) {
                            SortModel model = new SortModel();
                            // The first attribute must parse as an integer; otherwise the
                            // exception is caught below and nothing is published.
                            model.id = Integer.valueOf(parser.getAttributeValue(0));
                            text = parser.nextText().trim();
                            // Characters 1 to 9 of the trimmed text become the time field, and
                            // everything from index 11 becomes the name. For 20-character text
                            // that is indices 1 to 9 and 11 to 19. Text shorter than 11 characters
                            // throws and aborts the whole load.
                            model.zongTime = text.substring(1, 10);
                            model.name = text.substring(11).trim();
                            // Uses the first letter of the name's spelling, upper-cased, as the
                            // index letter; anything outside A–Z is grouped under "#".
                            String firstLetter = SpellingUtil.getSpelling(model.name).substring(0, 1).toUpperCase();
                            if (firstLetter.matches("[A-Z]")) {
                                model.setSortLetters(firstLetter.toUpperCase());
                            } else {
                                model.setSortLetters("#");
                            }
                            cities.add(model);
                        }
                        break;
                    default:
                        break;
                }
            }

            // Reached only if parsing finishes without an exception, so a failed load never sets
            // cityList or sends the message.
            owner.cityList = cities;
            owner.handler.sendEmptyMessage(2);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
