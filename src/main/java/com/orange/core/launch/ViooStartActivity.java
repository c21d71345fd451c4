package com.orange.core.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.core.R;
import com.orange.core.params.ViooParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ViooStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startactivity_layout);
        hideStatusBar();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViooParams.setLocalParams(this);
        TextView copyrightTxt = findViewById(R.id.copyrightinfo);

        if(ViooParams.need_copyrights)
            copyrightTxt.setText("著作权人:"+ViooParams.company_name +" 软作权登记号:"+ViooParams.copyrights_id);
        else copyrightTxt.setText("");

        ImageView ageReminderImage = findViewById(R.id.snts_imgid);
        // Only "12" and "16" change the image; any other value keeps the image set in the layout.
        if (ViooParams.age_reminder.equals("12")) {
            ageReminderImage.setImageResource(R.drawable.snts_12);
        } else if (ViooParams.age_reminder.equals("16")) {
            ageReminderImage.setImageResource(R.drawable.snts_16);
        }

        //增加用户政策弹框
        final RelativeLayout dialogLayout = findViewById(R.id.dialog);

        SharedPreferences sp = getSharedPreferences("share", Context.MODE_PRIVATE);
        // The stored flag stays true until the user agrees. A missing key defaults to true, so the
        // dialog appears on first launch; agreeing writes false, so later launches skip it.
        boolean isAgree = sp.getBoolean("UserAgree", true);

        if (isAgree) {
            //显示rl dialog
            dialogLayout.setVisibility(View.VISIBLE);

            //让下层的View无法被触摸
            dialogLayout.findViewById(R.id.zzlayerBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(ViooParams.TAG, "用户点击在用户协议界面的遮罩上");
                }
            });

            View yesView = dialogLayout.findViewById(R.id.user_agree);
            yesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //用户同意后优先设定
                    SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("UserAgree", false);
                    editor.apply();


                    // Hiding the dialog at once means its buttons cannot be pressed again during
                    // the 1.5 s wait before launch.
                    dialogLayout.setVisibility(View.INVISIBLE);

                    new Handler().postDelayed(() -> {
                        launchGame();
                    }, 1500);
                }
            });

            View noView = dialogLayout.findViewById(R.id.user_disagree);
            noView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Starts the home screen in a new task before killing the process, so the user
                    // is left on the launcher when the process ends.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });


            TextView protocol_text = dialogLayout.findViewById(R.id.protocol_text2);
            SpannableString clickSpan = new SpannableString("我们将严格遵守相关的法律法规保护您的个人信息。在您进入游戏之前，请您仔细阅读并点击同意《隐私政策》和《用户协议》。" +
                    "\n在你同意的情况下，我们可能会申请以下权限\n" +
                    "\n*读写外置存储器：以便保存您当前的游戏数据\n" +
                    "\n*设备信息：以便精准识别设备、保证账号安全性、防止欺诈作弊、数据关联分析、故障排查和性能监测\n");

            // Span offsets are character indexes into the text. Index 43 is the opening 《 of
            // 《隐私政策》 and the end index 49 is exclusive, so the span covers those six characters;
            // 50 to 56 covers 《用户协议》 the same way. Any edit to the text before them must shift
            // these offsets.
            clickSpan.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            openWebWithUrl(getWebUrl(false));
                        }
                    }, 43, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            clickSpan.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            openWebWithUrl(getWebUrl(true));
                        }
                    }, 50, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            protocol_text.setText(clickSpan);
            // LinkMovementMethod is what makes a tap fire a ClickableSpan's onClick; without it
            // the links do not respond.
            protocol_text.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            new Handler().postDelayed(() -> {
                launchGame();
            }, 1500);
        }
    }

    public void hideStatusBar() {
        // Below KitKat this does nothing, though onCreate still sets the full-screen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void launchGame() {
        try {
            // Tries the first game activity class; if loading or starting it throws, it tries the
            // second. If that also fails, nothing happens and the start screen stays up.
            Class gameActivity = getClassLoader().loadClass("com.lynx.boot.LynxActivity");
            startActivity(new Intent(ViooStartActivity.this, gameActivity));
        } catch (Exception e) {
            try {
                Class gameActivity = getClassLoader().loadClass("com.orange.sdktest.MainActivity");
                startActivity(new Intent(ViooStartActivity.this, gameActivity));
            } catch (Exception e2) {
            }
        }
    }

    private void openWebWithUrl(String str) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(str));
        startActivity(intent);
    }

    /**
     * Reads the asset line by line into one string and returns its userAgreement or privacyPolicy
     * field. If the asset cannot be read, the string stays empty, parsing it throws JSONException,
     * and the fixed fallback address is returned. A missing key takes the same path.
     */
    public String getWebUrl(boolean isAgreement) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream in = getResources().getAssets().open("supplierconfig.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String cpConfig = sb.toString();

        try {
            JSONObject jsonObject = new JSONObject(cpConfig);
            if (isAgreement) {
                return jsonObject.getString("userAgreement");
            } else {
                return jsonObject.getString("privacyPolicy");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return "https://www.baidu.com/";
        }
    }

}
