/*
 * Shows a full-screen reward overlay on an activity. showCoins offers coins and showZS offers
 * diamonds, each with the amount in a label, and hidden takes the overlay down. Both show methods
 * share static state: isOpening blocks a second overlay until hidden clears it, and mActivity and
 * coinsLayout hold the activity and view that hidden later detaches. The reward button only calls
 * the caller's CoinsRewardListener, and the close button calls hidden.
 */
package com.orange.core;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViooAddCoins {
    /**
     * Set by either show method and cleared only by hidden, so a show call while an overlay is up
     * returns at once.
     */
    static Boolean isOpening = false;
    private static Activity mActivity = null;
    public interface CoinsRewardListener {
        void showRewardVideo(); //奖励视频
    }
    private static RelativeLayout coinsLayout = null;
    public static void showCoins(final Activity activity,
                                 int amount,
                                 final CoinsRewardListener listener){
        // Without this check a second call would inflate another overlay and overwrite
        // coinsLayout, leaving the first overlay with no reference for hidden to remove.
        if (isOpening) {
            return;
        }
        isOpening = true;
        mActivity = activity;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,0); // 0 表示可以省略这一条
        LayoutInflater inflater = LayoutInflater.from(activity);
        coinsLayout = (RelativeLayout)inflater.inflate(R.layout.add_coins_layout,null); // 布局
        // The empty listener makes the backdrop clickable, so it consumes taps and they do not
        // reach the views beneath the overlay.
        coinsLayout.findViewById(R.id.zzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        coinsLayout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidden();
            }
        });
        // coinlabel
        TextView coinsLabel = coinsLayout.findViewById(R.id.coinlabel);

        // The label is "+", the amount, then the coin word; for example, amount 50 gives "+50金币".
        coinsLabel.setText("+"+String.valueOf(amount)+"金币");
        coinsLayout.findViewById(R.id.rewarded_control_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the button then does nothing and the overlay stays
                // open.
                if (listener != null) {
                    listener.showRewardVideo();
                }
            }
        });
        // Inflation and listener setup run on the calling thread; only attaching the view to the
        // activity is posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.addContentView(coinsLayout,layoutParams);
            }
        });
    }

    /**
     * Follows the same flow as showCoins, but uses the diamond suffix and swaps the main image for
     * the diamond drawable. It shares the same guard and fields, so a coin overlay and a diamond
     * overlay cannot be open together.
     */
    public static void showZS(final Activity activity,
                              int amount,
                              final CoinsRewardListener listener){
        if (isOpening) {
            return;
        }
        isOpening = true;
        mActivity = activity;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,0); // 0 表示可以省略这一条
        LayoutInflater inflater = LayoutInflater.from(activity);
        coinsLayout = (RelativeLayout)inflater.inflate(R.layout.add_coins_layout,null); // 布局
        coinsLayout.findViewById(R.id.zzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        coinsLayout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidden();
            }
        });
        // coinlabel
        TextView coinsLabel = coinsLayout.findViewById(R.id.coinlabel);
        coinsLabel.setText("+"+String.valueOf(amount)+"钻石");

        ImageView zsImage = coinsLayout.findViewById(R.id.mainImage);
        zsImage.setImageResource(R.drawable.freezs);
        coinsLayout.findViewById(R.id.rewarded_control_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showRewardVideo();
                }
            }
        });
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.addContentView(coinsLayout,layoutParams);
            }
        });
    }

    /**
     * Posts removal of the current overlay and clears the guard at once, so a new show call is
     * accepted before the posted removal has run. With nothing shown it only resets the state.
     */
    public static void hidden(){
        if (coinsLayout != null && mActivity != null) {
            // The posted removal keeps its own reference, as coinsLayout is cleared below at once.
            final RelativeLayout layout = coinsLayout;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ViewGroup)layout.getParent()).removeView(layout);
                }
            });
        }
        coinsLayout = null;
        isOpening = false;
    }
}
