/*
 * Shows a full-screen notice overlay on ViooTool.mActivity. Two buttons open the user agreement or
 * the privacy policy through ViooTool.openWebWithUrl, and a third only dismisses the overlay. Each
 * of those three buttons removes the overlay on the UI thread and clears the static isOpening
 * guard, so open can run again. getWebUrl supplies the addresses, reading them from the
 * supplierconfig.json asset on every call.
 */
package com.orange.core.customerservice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.orange.core.R;
import com.orange.core.tool.ViooTool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ViooCustomerService {
    /**
     * Makes repeated open calls do nothing while the overlay is shown; only the three dismissing
     * buttons clear it, not the backdrop.
     */
    private static boolean isOpening = false;
    private static View mContainer = null;
    public static void open(){
        if (isOpening) {
            return;
        }
        isOpening = true;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,0); // 0 表示可以省略这一条
        // Depends on ViooTool.mActivity having been set, as ViooChannel.init does.
        LayoutInflater inflater = LayoutInflater.from(ViooTool.mActivity);
        mContainer = inflater.inflate(R.layout.custom_layout,null);
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViooTool.mActivity.addContentView(mContainer,layoutParams);
            }
        });
        // The empty listener makes the backdrop consume taps, so they do not reach the views
        // below.
        mContainer.findViewById(R.id.zzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mContainer.findViewById(R.id.user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViooTool.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup)mContainer.getParent()).removeView(mContainer);
                    }
                });
                // The guard is cleared before the page opens, so the overlay can be opened again
                // afterwards.
                isOpening = false;
                ViooTool.openWebWithUrl(getWebUrl(true));
            }
        });
        mContainer.findViewById(R.id.user_yszc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViooTool.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup)mContainer.getParent()).removeView(mContainer);
                    }
                });
                isOpening = false;
                ViooTool.openWebWithUrl(getWebUrl(false));
            }
        });
        mContainer.findViewById(R.id.surebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpening = false;
                ViooTool.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup)mContainer.getParent()).removeView(mContainer);
                    }
                });
            }
        });
    }

    /**
     * Joins the asset's lines without separators and parses the result as JSON, returning the
     * userAgreement or the privacyPolicy string. If the asset cannot be read or the key is absent,
     * parsing throws and the fixed fallback address below is returned.
     */
    public static String getWebUrl(boolean isUserAgreement) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream inputStream = ViooTool.mActivity.getAssets().open("supplierconfig.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonString = sb.toString();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (isUserAgreement) {
                return jsonObject.getString("userAgreement");
            } else {
                return jsonObject.getString("privacyPolicy");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "https://www.baidu.com/";
    }
}
