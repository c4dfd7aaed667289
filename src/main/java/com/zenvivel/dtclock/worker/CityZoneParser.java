/*
 * Pull-parses an XML stream into a list of SortModel, one per option element in document order.
 * Each option's first attribute becomes the integer id, and its trimmed text is split into
 * zongTime, name and a pinyin sort letter.
 */
package com.zenvivel.dtclock.worker;

import android.util.Xml;

import com.zenvivel.dtclock.bean.SortModel;
import com.zenvivel.dtclock.utils.PinyinUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class CityZoneParser {
	
	/**
	 * 初始化SortModel数据
	 * @param model
	 * @param text
	 */
	private void initBeanData(SortModel model, String text) {
		
		// Text must be at least 11 characters long; indices 1 to 9 become zongTime and index 11
		// onward becomes the name.
		model.zongTime = text.substring(1, 10);
		
		model.name = text.substring(11).trim();
		
		String pinyin = PinyinUtils.toPinyin(model.name);
		
		String pinyinFirstLetter = pinyin.substring(0,1).toUpperCase();
		
		// A pinyin starting with "b" gives "B"; a leading digit or symbol gives "#".
		if (pinyinFirstLetter.matches("[A-Z]")){
			
			model.setSortLetters(pinyinFirstLetter.toUpperCase());
			
		}else {
			
			model.setSortLetters("#");
		}
	}

	/**
	 * 文件解析
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public ArrayList<SortModel> getCityZone (InputStream inputStream) throws Exception {

		ArrayList<SortModel> resultList = null;
		SortModel model = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream,"UTF-8");
		int eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT){
			String name = parser.getName();
			switch (eventType) {
			
			case XmlPullParser.START_DOCUMENT:
				resultList = new ArrayList<SortModel>();
				break;
			case XmlPullParser.START_TAG:
				if("option".equals(name))
				{
					model = new SortModel();
					model.id = Integer.valueOf(parser.getAttributeValue(0));
					// nextText leaves the parser on the option's end tag, so the next() below
					// resumes after that element.
					String text = parser.nextText().trim();
					initBeanData(model, text);
					resultList.add(model);
					model = null;
				}
				break;
			}
			eventType = parser.next();
		}
		return resultList;
	}
}
