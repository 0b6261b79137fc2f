/*
 * Strips action tags out of a string and returns only the visible text. Each parsed tag is
 * appended to the given list, with its start and end rewritten to the span its text takes in the
 * returned string.
 */
package com.garnorio.ccpay.action;

import java.util.List;

public class ActionTextParser {

	public static String replaceActions(String textSrc, List<ActionTag> actions) {
		int length = textSrc.length();
		StringBuilder builder = new StringBuilder();

		String subStr = textSrc;
		int start = 0;
		// start is an offset into textSrc, and subStr is always textSrc from that offset on.
		while (start < length) {
			int pos = subStr.indexOf("<");
			if (pos == -1) {
				builder.append(subStr);
				start += subStr.length();
			} else {
				int newStart = start + pos;
				ActionTag action = ActionTag.parse(textSrc, newStart);
				if (action != null) {
					System.out.println("start " + start + "end " + newStart);
					System.out.println(subStr.length());
					builder.append(subStr.substring(0, pos));
					System.out.println("idx : " + pos);
					// The difference action.end - action.start is the tag's raw length, so the
					// scan resumes right after the closing tag.
					start = newStart + action.end - action.start;
					subStr = textSrc.substring(start);
					// Example: "a<url=x>hi</url>" yields "ahi", with the tag spanning 1 to 3.
					action.start = builder.length();
					builder.append(action.text);
					action.end = builder.length();
					actions.add(action);
					System.out.println("maction:" + action.value + " mstart:" + action.start + " mend:" + action.end);
				} else {
					// An unparsed "<" is kept as text and the scan goes on after it.
					builder.append(subStr.substring(0, pos + 1));
					start = newStart + 1;
					subStr = textSrc.substring(start);
				}
			}
		}
		return builder.toString();
	}
}
