/* Stand-in for the game's render activity; the game itself is not in this source. */
package com.valberia.render;

import android.app.Activity;
import android.os.Bundle;

public class GameActivity extends Activity {
    private static GameActivity instance;
    private boolean getDailyReward;

    public static GameActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    public boolean isGetDailyReward() {
        return getDailyReward;
    }

    public void setGetDailyReward(boolean collected) {
        getDailyReward = collected;
    }
}
