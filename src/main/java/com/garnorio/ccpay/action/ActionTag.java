/*
 * Recognizes one inline tag of the form <name=value>text</name> at a given offset and builds the
 * matching ActionTag subclass, whose execute runs that tag's behavior. The start and end fields
 * first hold offsets in the raw text, and ActionTextParser later rewrites them to offsets in the
 * cleaned text.
 */
package com.garnorio.ccpay.action;

import android.content.Context;

public abstract class ActionTag {
	public int start;
	public int end;
	//标签的属性值，例如<gift_id=1>hello</gift_id>中的1
	public String value;
	//标签内的文字，例如<gift_id=1>hello</gift_id>中的hello
	public String text;

	public ActionTag(String text, String action, int start, int end) {
		this.start = start;
		this.end = end;
		this.value = action;
		this.text = text;
	}

	/**
	 * Tries the four tag names in order and stops at the first one that matches; returns null when
	 * none matches or the closing tag is missing.
	 */
	public static ActionTag parse(String originText, int start) {
		String[] tags = new String[]{"url", "subject_id", "gift_id", "user_id"};
		ActionTag result = null;

		String subStr = originText.substring(start);
		for (int i = 0; i < tags.length; ++i) {
			if (subStr.startsWith("<" + tags[i] + "=")) {
				int pos = subStr.indexOf("</" + tags[i] + ">");
				if (pos == -1) {
					continue;
				}

				int pos2 = subStr.indexOf(">");
				// 没有'>'或'>'在结束标签之后，跳过
				if (pos2 == -1 || pos2 > pos) {
					continue;
				}
				// Adding 2 to the name length skips the "<" and the "=", so value is everything up
				// to the first ">", trimmed.
				String action = subStr.substring((tags[i]).length() + 2, pos2).trim();
				String str = subStr.substring(pos2 + 1, pos);

				if (i == 0) {
					// The end offset is just past the closing tag, which is the name length plus 3
					// characters long: for "<url=x>hi</url>" at start 0, pos is 9 and end is
					// 9+3+3=15, the full tag length.
					result = new UrlAction(str, action, start, start + pos + tags[i].length() + 3);
				} else if (i == 1) {
					result = new SubjectAction(str, action, start, start + pos + tags[i].length() + 3);
				} else if (i == 2) {
					result = new GiftAction(str, action, start, start + pos + tags[i].length() + 3);
				} else if (i == 3) {
					// User tags get "@" put in front of their visible text.
					result = new UserAction("@" + str, action, start, start + pos + tags[i].length() + 3);
				}

				break;
			}
		}

		return result;
	}

	public abstract void execute(Context context);
}
