/*
 * Fetches the remote config text with an HTTP GET on a new background thread and hands it to a
 * ViooNetworkListener as a string. requestSeverParams opens the connection and checks the status,
 * and getStringByStream turns the body into text. Each failure path ends with a non-null listener
 * receiving an empty string, so no exception reaches the caller.
 */
package com.orange.core.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ViooNetWorking {

    /**
     * Address of the remote config; a setting, so another server can stand in for it.
     */
    public static String mConfigUrl = "https://game-config.example/gameConfig.json";


    /**
     * Returns at once, and the listener is called later on the worker thread, not the caller's, so
     * a listener that touches UI must switch threads itself. A null listener is allowed: the
     * request still runs and nobody is notified.
     */
    public static void requestSeverParams(ViooNetworkListener listener){
        new Thread() {
            public void run() {
                try {
                    URL url = new URL(mConfigUrl);// 创建URL对象传入服务器的地址
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    // Both waits are capped at 3000 ms, so an unreachable server produces the
                    // empty-string callback after about three seconds instead of hanging the
                    // thread.
                    conn.setConnectTimeout(3000);//设置连接超时时间
                    conn.setReadTimeout(3000);  //设置读取数据的超时时间
                    conn.setRequestMethod("GET");// 默认是GET请求，不需要设置
                    conn.setDoInput(true);// 设置是否从HttpURLConnection输入，默认true，不设置也行
                    conn.setDoOutput(false); // 设置是否向httpUrlConnection写入，默认false，如果是POST请求必须要设置true，不设置也行

                    conn.connect();// 真正开始连接，设置请求头请求体什么的必须要在此之前

                    int code = conn.getResponseCode();// 获取响应码
                    if (code == HttpURLConnection.HTTP_OK) {// HttpURLConnection.HTTP_OK == 200	请求成功
                        String result = getStringByStream(conn.getInputStream());// 获取返回的数据方法见下面

                        // A null body means getStringByStream failed mid-read; it is reported as
                        // empty so the listener sees the same value as for any other failure.
                        if(result != null && listener != null)
                            listener.stringResult(result);
                        else if(listener != null)
                            listener.stringResult("");

                    } else {
                        // Any status other than 200, such as 404, goes through the catch below and
                        // gets the same empty-string callback.
                        throw new IOException("HTTP error code" + code);
                    }
                } catch (Exception e) {
                    if(listener != null)
                        listener.stringResult("");
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Decodes the body as UTF-8 in 512-char chunks until read returns -1. An empty body gives an
     * empty string and an I/O error gives null.
     */
    private static String getStringByStream(InputStream inputStream) {// 将返回流转换为字符串
        Reader reader;// 定义一个读取字符流的对象
        try {
            reader = new InputStreamReader(inputStream, "UTF-8");// 防止汉字乱码，加上一个InputStreamReader类，用来转换
            char[] rawBuffer = new char[512];// 定义一个字符数组
            StringBuffer buffer = new StringBuffer();// 定义一个字符串容器
            int length;
            while ((length = reader.read(rawBuffer)) != -1) {// 循环读取，一次读一个数组
                buffer.append(rawBuffer, 0, length);// 每读一次就加到缓存容器里
            }
            return buffer.toString();// 最后返回一个字符串
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
