/*
 * Groups callback interfaces for edited or focused adapter positions, data-change notices, and a
 * location paired with its address text; none has an implementation here.
 */
package cn.telroto.lark.utils;

import android.location.Location;
import android.view.View;

public class ListenerUtils {
    public interface AdapterCall {
        void adapterEditCallback(int position, String content);
    }

    public interface AdapterFocus {
        void focusChange(View v, int position);
    }

    public interface NotifiDataChangeCall {
        void notifiDataChange();
    }


    public interface LocationCallBack {
        void callback(Location location, String address);
    }
}
