/*
 * Stand-in for the cocos2d-x JavaScript bridge: there is no script engine here, so evalString
 * prints the script it is given on one line and keeps it, so a run shows every answer the game's
 * script would get.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    /** Every script evaluated so far, oldest first. */
    public static final List<String> evaluated = new ArrayList<String>();

    public static int evalString(String value) {
        evaluated.add(value);
        System.out.println("evalString: " + value);
        return 1;
    }
}
