/* Stand-in for the billing SDK, which is not rebuilt here: it charges nothing and never answers paid. */
package pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SoulPay {
    public static final int INIT_OK = 0, UNPAID = 1, ERROR = 2;

    public interface SoulPayListener {
        void onResult(int code, String msg);
    }

    private static SoulPayListener listener;
    private static boolean inited;

    public static void init(Activity activity) {
        inited = true;
        answer(INIT_OK, "init ok");
    }

    public static void setInitListener(SoulPayListener l) {
        listener = l;
    }

    public static void payByProductId(Activity activity, String productId) {
        pay(productId, "product " + productId);
    }

    public static void payForGoods(Activity activity, String goods, String money, String param, boolean b) {
        pay(goods, goods + " for " + money + " " + param);
    }

    private static void pay(String what, String asked) {
        if (!inited || what.isEmpty()) answer(ERROR, inited ? "nothing to pay for" : "not initialised");
        else answer(UNPAID, "unpaid: " + asked);
    }

    private static void answer(int code, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onResult(code, msg);
        });
    }
}
