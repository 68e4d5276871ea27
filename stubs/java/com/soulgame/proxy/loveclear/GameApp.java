/* Stand-in for the game's main activity, which the reminder notifications open. */
package com.soulgame.proxy.loveclear;

import com.valberia.render.GameActivity;

public class GameApp extends GameActivity {
}
