package com.melderia.xy.view;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

public class LoadingView {
    /**
     * Only the most recently shown HUD is kept, and isShow and dismisss act on that one; showing a
     * new one dismisses the one before.
     */
    private static KProgressHUD hud ;
    public static void show(Context context){
        dismisss();
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
        hud.show();
    }
    public static boolean isShow(){
        return hud!=null && hud.isShowing();
    }
    public static void dismisss(){
        if(hud!=null && hud.isShowing()){
            hud.dismiss();
        }
    }
}
