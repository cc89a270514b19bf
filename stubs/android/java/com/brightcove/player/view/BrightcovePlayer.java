/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls. The activity a player screen extends.
 */
package com.brightcove.player.view;

import android.app.Activity;

public class BrightcovePlayer extends Activity {
}
